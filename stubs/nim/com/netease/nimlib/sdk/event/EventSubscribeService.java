// Stand-in for the NetEase IM SDK's EventSubscribeService: subscribing reads the publishers' online state
// from GET /im/online and, when the current value is asked for, delivers it as events to the observers.
package com.netease.nimlib.sdk.event;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;

import java.util.ArrayList;
import java.util.List;

public class EventSubscribeService {

    /** The result is the list of accounts that could not be subscribed (none: the server answers for all). */
    public InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
        return new NimServer.Call<>(() -> {
            JSONArray states = (JSONArray) NimServer.call("/im/online?accounts="
                    + NimServer.q(TextUtils.join(",", request.getPublishers())), null);
            List<Event> events = new ArrayList<>();
            for (int i = 0; i < states.size(); i++) {
                JSONObject state = states.getJSONObject(i);
                events.add(new Event(request.getEventType(), state.getBooleanValue("online") ? 1 : 2,
                        state.getString("account"), state.getLongValue("time")));
            }
            if (request.isSyncCurrentValue()) {
                NimServer.MAIN.post(() -> EventSubscribeServiceObserver.deliver(events));
            }
            return new ArrayList<String>();
        });
    }

    /** The stand-in keeps no subscriptions, so there is nothing to end. */
    public InvocationFuture<Void> unSubscribeEvent(EventSubscribeRequest request) {
        return new NimServer.Call<>(() -> null);
    }
}
