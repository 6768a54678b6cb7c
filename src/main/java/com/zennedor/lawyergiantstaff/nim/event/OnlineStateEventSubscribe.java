package com.zennedor.lawyergiantstaff.nim.event;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.List;

/**
 * Subscribes to and unsubscribes from the online state of accounts.
 */
public class OnlineStateEventSubscribe {

    /**
     * The current state comes with the subscription, so the list can mark members at once.
     */
    public static void subscribeOnlineStateEvent(List<String> accounts, long expiry) {
        EventSubscribeRequest request = new EventSubscribeRequest();
        request.setEventType(NimOnlineStateEvent.EVENT_TYPE);
        request.setPublishers(accounts);
        request.setExpiry(expiry);
        request.setSyncCurrentValue(true);
        NIMClient.getService(EventSubscribeService.class).subscribeEvent(request);
    }

    public static void unSubscribeOnlineStateEvent(List<String> accounts) {
        EventSubscribeRequest request = new EventSubscribeRequest();
        request.setEventType(NimOnlineStateEvent.EVENT_TYPE);
        request.setPublishers(accounts);
        NIMClient.getService(EventSubscribeService.class).unSubscribeEvent(request);
    }
}
