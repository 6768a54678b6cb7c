// Stand-in for the NetEase IM SDK's MsgService: sending (POST /im/send; a file attachment's bytes are
// first put into the server's file store under /nim/, which gives its url), session history
// (GET /im/history), recent sessions (GET /im/recent) and the custom attachment parser.
package com.netease.nimlib.sdk.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MsgService {
    static MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        parser = customParser;
    }

    /** Observers hear of the message at once (attachment status def) and again when it is stored (transferred) or failed. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        IMMessageImpl msg = (IMMessageImpl) message;
        MsgServiceObserve.statusChanged(msg);
        return new NimServer.Call<>(() -> {
            try {
                if (msg.getAttachment() instanceof FileAttachment) {
                    FileAttachment file = (FileAttachment) msg.getAttachment();
                    if (file.getUrl() == null && file.getPath() != null) {
                        file.setUrl(NimServer.upload(msg.getUuid(), new File(file.getPath())));
                    }
                }
                JSONObject stored = (JSONObject) NimServer.call("/im/send", NimServer.json(msg.toJson()));
                NimServer.MAIN.post(() -> {
                    msg.update(stored);
                    msg.attachStatus = AttachStatusEnum.transferred;
                    MsgServiceObserve.statusChanged(msg);
                });
                return null;
            } catch (Exception e) {
                NimServer.MAIN.post(() -> {
                    msg.attachStatus = AttachStatusEnum.fail;
                    MsgServiceObserve.statusChanged(msg);
                });
                throw e;
            }
        });
    }

    /** The session's messages in time order, as the logged-in account sees them. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(String sessionId, SessionTypeEnum sessionType) {
        return new NimServer.Call<>(() -> {
            JSONArray data = (JSONArray) NimServer.call("/im/history?account=" + NimServer.q(NimServer.account)
                    + "&sessionId=" + NimServer.q(sessionId) + "&sessionType=" + sessionType.name(), null);
            List<IMMessage> messages = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                messages.add(new IMMessageImpl(data.getJSONObject(i)));
            }
            return messages;
        });
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new NimServer.Call<>(() -> {
            JSONArray data = (JSONArray) NimServer.call("/im/recent?account=" + NimServer.q(NimServer.account), null);
            List<RecentContact> recents = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                recents.add(new RecentContact(data.getJSONObject(i)));
            }
            return recents;
        });
    }
}
