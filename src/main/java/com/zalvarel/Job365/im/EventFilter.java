/*
 * Deduplicates published events by keeping a process-wide record of the latest publish time seen
 * for each pair of event type and publisher account. An event passes only if its pair is new or
 * its time is not older than the recorded one, and each passing event then raises the record. The
 * record is never cleared, so it lasts for the life of the process.
 */
package com.zalvarel.Job365.im;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventFilter {

    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }

    /**
     * Maps each type/publisher key to the newest publish time accepted so far.
     */
    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    private EventFilter() {
    }

    public static EventFilter getInstance(){
        return Instance.instance;
    }

    public List<Event> filterOlderEvent(List<Event> events) {
        if (events == null || events.isEmpty()) {
            // Empty or null input returns null rather than an empty list, so callers must check
            // for null.
            return null;
        }
        List<Event> filtered = new ArrayList<>();
        for (Event e : events) {
            KeyModel key = new KeyModel(e.getEventType(), e.getPublisherAccount());
            long time = e.getPublishTime();
            // Equal times pass: with 100 recorded, an event at 100 is kept and one at 99 is
            // dropped. Events later in the same batch are compared against times updated earlier
            // in it.
            if (!timeFilter.containsKey(key) || time >= timeFilter.get(key)) {
                timeFilter.put(key, time);
                filtered.add(e);
            }
        }
        return filtered;
    }

    private static class KeyModel {
        private int eventType;
        private String id = "";

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            // For example, type 1 with an id whose hash is 5 gives 1 + 160 = 161; a null id hashes
            // to the type alone, matching the null-aware equals.
            return id == null ? eventType : eventType + id.hashCode() * 32;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof KeyModel)) {
                return false;
            }
            KeyModel km = (KeyModel) o;
            return eventType == km.eventType &&
                    (id == null ? km.id == null : id.equals(km.id));
        }
    }
}
