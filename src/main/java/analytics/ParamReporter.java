/*
 * Builds the event through StatisticsLogger from id, value and key, then sends it.
 */
package analytics;

import stats.StatisticsLogger;

/** Reports a statistic event with one parameter. */
public final class ParamReporter {

    public static void report(int id, Object value, String key) {
        StatisticsLogger.create(id, value, key).send();
    }
}
