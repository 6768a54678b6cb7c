// Stand-in internals of the NetEase IM SDK: the IMMessage implementation, built locally (MessageBuilder)
// or from the protocol's message object; custom attachments go through the registered parser.
package com.netease.nimlib.sdk.msg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

/**
 * Holds one message's fields, built either locally by MessageBuilder (random uuid, the logged-in
 * account as sender, current clock time) or from the server's JSON. update copies in the
 * server-assigned id, time, sender nick and unread count, and toJson writes what sending needs. A
 * custom attachment is parsed only when a parser is registered, otherwise it stays null; any other
 * attach text becomes a FileAttachment.
 */
class IMMessageImpl implements IMMessage {
    private String uuid;
    private long serverId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private String fromNick;
    private MsgTypeEnum msgType;
    private String content;
    private long time;
    private MsgAttachment attachment;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private int unreadCount;
    private String pushContent;
    private String pushPayload;

    IMMessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.uuid = UUID.randomUUID().toString();
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = NimServer.account;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = System.currentTimeMillis();
    }

    IMMessageImpl(JSONObject json) {
        uuid = json.getString("uuid");
        sessionId = json.getString("sessionId");
        sessionType = SessionTypeEnum.valueOf(json.getString("sessionType"));
        fromAccount = json.getString("fromAccount");
        msgType = MsgTypeEnum.valueOf(json.getString("msgType"));
        content = json.getString("content");
        String attach = json.getString("attach");
        if (attach != null && msgType == MsgTypeEnum.custom) {
            attachment = MsgService.parser == null ? null : MsgService.parser.parse(attach);
        } else if (attach != null) {
            attachment = new FileAttachment(attach);
        }
        update(json);
    }

    /** Takes what the server filled in. */
    void update(JSONObject json) {
        serverId = json.getLongValue("serverId");
        time = json.getLongValue("time");
        fromNick = json.getString("fromNick");
        unreadCount = json.getIntValue("unreadCount");
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("uuid", uuid);
        json.put("sessionId", sessionId);
        json.put("sessionType", sessionType.name());
        json.put("fromAccount", fromAccount);
        json.put("msgType", msgType.name());
        json.put("content", content);
        json.put("attach", attachment == null ? null : attachment.toJson(true));
        json.put("pushContent", pushContent);
        json.put("pushPayload", pushPayload == null ? null : JSON.parseObject(pushPayload));
        return json;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return unreadCount;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /** Kept as JSON text (the payload's values need not be Serializable). */
    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload == null ? null : new org.json.JSONObject(pushPayload).toString();
    }
}
