/*
 * Helpers around StatisticEvent: create starts an event with one param, log creates and sends in
 * one step, and reportWithParam completes an existing event.
 */
package stats;

import com.brirevel.kb.common.statistic.StatisticEvent;

/**
 * Builds statistic events that start with one param, and sends such events in one call.
 */
public final class StatisticsLogger {

    /** A new event id with the param (value, key). */
    public static StatisticEvent create(int id, Object value, String key) {
        StatisticEvent event = new StatisticEvent(id);
        // put takes the value first and the key second, the same order as the parameters of these
        // methods.
        event.put(value, key);
        return event;
    }

    /** Sends event id with the single param (value, key). */
    public static void log(int id, Object value, String key) {
        create(id, value, key).send();
    }

    /** Adds the param (value, key) to event and sends it. */
    public static void reportWithParam(Object value, StatisticEvent event, String key) {
        // The param is added to the caller's own event object before it is sent.
        event.put(value, key);
        event.send();
    }
}
