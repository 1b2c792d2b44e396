/*
 * Builds a StatisticEvent for the given id and sends it at once, with no parameters.
 */
package a4;

import com.brirevel.kb.common.statistic.StatisticEvent;

/**
 * Records a statistics event that carries no parameters.
 */
public final class StatHelper {
    private StatHelper() {
    }

    public static void record(int eventId) {
        new StatisticEvent(eventId).send();
    }
}
