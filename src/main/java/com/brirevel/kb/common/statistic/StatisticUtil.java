/*
 * Same mapping as StatisticReporter: the id becomes its decimal string, so onEvent(5, "1") and
 * onIntEvent(5, 1) count into one record.
 */
package com.brirevel.kb.common.statistic;

/**
 * Short forms for counting a statistic event in the local store.
 */
public final class StatisticUtil {

    public static void onEvent(int id) {
        CountStatistics.add(String.valueOf(id), null);
    }

    public static void onEvent(int id, String value) {
        CountStatistics.add(String.valueOf(id), value);
    }

    public static void onIntEvent(int id, int value) {
        CountStatistics.add(String.valueOf(id), String.valueOf(value));
    }
}
