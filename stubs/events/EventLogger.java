/*
 * Stand-in for the outside app-events analytics SDK's event log. It only records the events
 * locally, in memory; nothing is sent anywhere.
 */
package events;

import java.util.ArrayList;
import java.util.List;

public final class EventLogger {
    /** Logged events as "name=value" (or "id:name=value"), in order. */
    public static final List<String> events = new ArrayList<>();

    private EventLogger() {
    }

    public static synchronized void log(String name, String value) {
        events.add(name + "=" + value);
    }

    public static synchronized void log(int id, String value, String name) {
        events.add(id + ":" + name + "=" + value);
    }
}
