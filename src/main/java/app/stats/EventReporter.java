/*
 * Sends one statistic event carrying a single value on each call.
 */
package app.stats;

import com.brirevel.kb.common.statistic.StatisticEvent;

/**
 * One-line form of a statistic event with a single parameter.
 */
public final class EventReporter {

    /** Commits event id with value stored under key. */
    public static void report(int id, String value, String key) {
        StatisticEvent event = new StatisticEvent(id);
        // put receives the value before the key, matching this method's own parameter order.
        event.put(value, key);
        event.send();
    }
}
