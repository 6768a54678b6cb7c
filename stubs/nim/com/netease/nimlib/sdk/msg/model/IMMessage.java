// Stand-in for the NetEase IM SDK's IMMessage: one chat message (Serializable, so screens can pass it on).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    long getServerId();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getFromNick();

    MsgTypeEnum getMsgType();

    String getContent();

    long getTime();

    MsgAttachment getAttachment();

    AttachStatusEnum getAttachStatus();

    /** Team messages: how many members other than the sender have not read it yet. */
    int getTeamMsgUnAckCount();

    boolean isTheSame(IMMessage message);

    void setPushContent(String pushContent);

    void setPushPayload(Map<String, Object> pushPayload);
}
