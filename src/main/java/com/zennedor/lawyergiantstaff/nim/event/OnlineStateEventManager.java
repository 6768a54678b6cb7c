package com.zennedor.lawyergiantstaff.nim.event;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the latest online state of each subscribed account and tells the listener when it changes.
 */
public class OnlineStateEventManager {

    public interface onStatusChangeListener {
        void onStatusChange();
    }

    /**
     * The screen showing online states; one at a time.
     */
    public static onStatusChangeListener listener;

    /**
     * Account -> the last event value: 1 login, 2 logout.
     */
    private static final Map<String, Integer> states = new HashMap<>();

    private static final Observer<List<Event>> eventObserver = new Observer<List<Event>>() {
        @Override
        public void onEvent(List<Event> events) {
            List<Event> newer = EventFilter.getInstance().filterOlderEvent(events);
            if (newer == null) {
                return;
            }
            for (Event event : newer) {
                if (event.getEventType() == NimOnlineStateEvent.EVENT_TYPE) {
                    states.put(event.getPublisherAccount(), event.getEventValue());
                }
            }
            if (listener != null) {
                listener.onStatusChange();
            }
        }
    };

    public static void observe(boolean register) {
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(eventObserver, register);
    }

    /**
     * Online only after a login event; unknown accounts count as offline.
     */
    public static boolean isOnline(String account) {
        Integer value = states.get(account);
        return value != null && value == 1;
    }
}
