// Stand-in for the NetEase IM SDK's SDKOptions: the settings NIMClient.init takes.
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Team read receipts: the chat screen shows read counts on the user's team messages only when true. */
    public boolean enableTeamMsgAck;
}
