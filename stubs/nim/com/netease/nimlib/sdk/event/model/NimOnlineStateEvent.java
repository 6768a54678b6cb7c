// Stand-in for the NetEase IM SDK's NimOnlineStateEvent: the event type of online state.
package com.netease.nimlib.sdk.event.model;

public class NimOnlineStateEvent {
    public static final int EVENT_TYPE = 1;
}
