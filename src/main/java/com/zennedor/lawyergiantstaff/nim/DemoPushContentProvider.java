/*
 * Builds the extra data that the NIM UI kit attaches to offline pushes; no custom text is given
 * for online pushes. getPushPayload hands off to getPayload, which stores the session type, the
 * session ID and a channel id. It then adds Huawei, OPPO and vivo blocks to the same map. The
 * Huawei block carries a deep-link intent that points at the session.
 */
package com.zennedor.lawyergiantstaff.nim;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoPushContentProvider implements CustomPushContentProvider {

    /**
     * 发送在线消息会调用此接口获取推送文案
     */
    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    /**
     * 发送离线消息或者自定义推送payload会调用此接口获取payload，字段自定义
     *
     * 注意：目前产品化的推送会使用这几个字段，请务必添加
     * @see #setHwField(Map, int, String) 
     */
    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        return getPayload(message);
    }

    private Map<String, Object> getPayload(IMMessage message) {
        if (message == null) {
            return null;
        }
        Map<String, Object> payload = new HashMap<>();
        int sessionType = message.getSessionType().getValue();
        payload.put("sessionType", sessionType); //会话类型
        // The ID stays empty for session types other than Team and P2P, so sessionID is left out.
        // For P2P the sender's account is used, since that is the session the receiver opens.
        String sessionId = "";
        if (message.getSessionType() == SessionTypeEnum.Team) {
            sessionId = message.getSessionId();
        } else if (message.getSessionType() == SessionTypeEnum.P2P) {
            sessionId = message.getFromAccount();
        }
        if (!TextUtils.isEmpty(sessionId)) {
            payload.put("sessionID", sessionId); //会话ID
        }
        payload.put("channel_id", "105213");
        // The Huawei link is built even when sessionId is empty. For example, sessionId "abc" with
        // type value 1 gives "...deeplink?sessionID=abc&sessionType=1".
        setHwField(payload, sessionType, sessionId);
        setOppo(payload);
        setVivo(payload);
        return payload;
    }

    /**
     * 华为推送扩展字段方案
     */
    private void setHwField(Map<String, Object> payload, int sessionType, String sessionId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String intentUri = String.format("pushscheme://com.huawei.codelabpush/deeplink?sessionID=%s&sessionType=%s",sessionId,sessionType);
        Uri uri = Uri.parse(intentUri);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // URI_INTENT_SCHEME turns the whole intent, with its data URI and CLEAR_TOP flag, into one
        // "intent:" string that the JSON can carry.
        String intentString = intent.toUri(Intent.URI_INTENT_SCHEME);
        JSONObject clickAction = new JSONObject();
        JSONObject hwField = new JSONObject();
        try {
            clickAction.putOpt("type", 1).putOpt("intent", intentString);
            hwField.putOpt("click_action", clickAction);
            hwField.putOpt("category", "IM");
            payload.put("hwField", hwField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setOppo(Map<String, Object> payload) {
        try {
            // pushTitle goes into the map before the JSON work, so it stays even if building
            // oppoField throws.
            payload.put("pushTitle", "律小友");
            JSONObject oppoField = new JSONObject();
            oppoField.putOpt("channel_id", "oppofuwuduan1");
            payload.put("oppoField", oppoField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setVivo(Map<String, Object> payload) {
        try {
            JSONObject vivoField = new JSONObject();
            vivoField.putOpt("classification", "1");
            payload.put("vivoField", vivoField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
