// Stand-in for the NetEase IM SDK's SessionTypeEnum: the kinds of chat session (P2P and Team are the
// protocol's sessionType values).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P(0), Team(1), SUPER_TEAM(5);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
