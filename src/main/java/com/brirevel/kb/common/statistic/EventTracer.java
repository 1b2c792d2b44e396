/*
 * Each trace adds one occurrence with empty params, so one name always adds to a single record.
 */
package com.brirevel.kb.common.statistic;

/**
 * Traces named points of the input flow ("event_show_suggestions", ...): each one is counted in
 * the local store under its name.
 */
public final class EventTracer {

    public static void trace(String name) {
        CountStatistics.add(name, null);
    }
}
