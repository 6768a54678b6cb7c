// Stand-in for the NetEase IM SDK's RecentContact: one recent session from GET /im/recent.
package com.netease.nimlib.sdk.msg.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String name;
    private final String content;
    private final MsgTypeEnum msgType;
    private final long time;

    /**
     * The SDK's RecentContact is an interface the SDK fills in itself, but here it is a class
     * built from one JSON row, and an unknown or missing sessionType or msgType name makes valueOf
     * throw.
     */
    public RecentContact(JSONObject json) {
        contactId = json.getString("contactId");
        sessionType = SessionTypeEnum.valueOf(json.getString("sessionType"));
        name = json.getString("name");
        content = json.getString("content");
        msgType = MsgTypeEnum.valueOf(json.getString("msgType"));
        time = json.getLongValue("time");
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** The peer's or the team's name. */
    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public long getTime() {
        return time;
    }
}
