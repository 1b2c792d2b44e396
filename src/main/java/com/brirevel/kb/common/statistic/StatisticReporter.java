/*
 * Thin entry points over CountStatistics.add that pass the id as a decimal string. report(id) and
 * report(id, null) land in one record. flush commits on the calling thread and blocks there until
 * the store is written.
 */
package com.brirevel.kb.common.statistic;

import app.tasks.AppContext;

/**
 * Reports statistic events, each an event id with an optional value, to the local store that
 * {@link CountStatistics} keeps.
 */
public final class StatisticReporter {

    public static void report(int id) {
        CountStatistics.add(String.valueOf(id), null);
    }

    public static void report(int id, String value) {
        CountStatistics.add(String.valueOf(id), value);
    }

    public static void reportInt(int id, int value) {
        CountStatistics.add(String.valueOf(id), String.valueOf(value));
    }

    /** Writes the reported events to the store now. */
    public static void flush() {
        CountStatistics.commit(AppContext.getInstance());
    }
}
