/*
 * Process-wide singleton that drops events older than the newest one already seen for the same
 * event type and publisher account. timeFilter maps each such pair to the latest publish time
 * recorded. filterOlderEvent walks a batch in order, skipping events strictly older than the
 * recorded time and recording and keeping the rest. The map persists across calls, so earlier
 * batches affect later ones.
 */
package com.zennedor.lawyergiantstaff.nim.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventFilter {

    /**
     * Map key pairing event type with publisher account. A null id is allowed and equals only
     * another null id of the same type.
     */
    private static class KeyModel {

        private String id = "";
        private int eventType;

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            if (id == null) {
                return eventType;
            }
            // Equal keys always produce equal hashes. For example, type 1 with id hash h gives 1 +
            // 32h, and a null id gives just 1.
            return eventType + id.hashCode() * 32;
        }

        @Override
        public boolean equals(Object object) {
            if (object == null || !(object instanceof KeyModel)) {
                return false;
            }

            KeyModel right = (KeyModel) object;

            if (eventType == right.eventType) {
                if (id == null) {
                    return right.id == null;
                } else {
                    return id.equals(right.id);
                }
            }

            return false;
        }
    }

    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    private EventFilter() {}

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }

    public List<Event> filterOlderEvent(List<Event> events) {
        // Null or empty input returns null rather than an empty list.
        if (events == null || events.isEmpty()) {
            return null;
        }
        List<Event> list = new ArrayList<>();
        for (Event event : events) {
            KeyModel model = new KeyModel(event.getEventType(), event.getPublisherAccount());
            long time = event.getPublishTime();
            // With 100 recorded, an event at 90 is dropped, one at 100 is kept, and one at 120 is
            // kept and becomes the new mark. Within a batch, an older event that follows a newer
            // one for the same key is also dropped.
            if (timeFilter.containsKey(model) && time < timeFilter.get(model)) {//过滤比已记录事件更老的事件
                continue;
            } else {
                timeFilter.put(model, time);
                list.add(event);
            }
        }
        return list;
    }
}
