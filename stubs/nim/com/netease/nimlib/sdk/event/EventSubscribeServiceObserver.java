// Stand-in for the NetEase IM SDK's EventSubscribeServiceObserver: hands subscribed events to the
// registered observers (on the main thread).
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.List;

public class EventSubscribeServiceObserver {
    private static final List<Observer<List<Event>>> observers = new ArrayList<>();

    public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    static void deliver(List<Event> events) {
        for (Observer<List<Event>> observer : new ArrayList<>(observers)) {
            observer.onEvent(events);
        }
    }
}
