/*
 * Ties timing collection to the global debug flag, which is read on every call, so a change to
 * DebugConfig.enabled takes effect at once.
 */
package com.brirevel.kb.common.statistic;

import app.debug.DebugConfig;

/**
 * Which optional statistics are collected.
 */
public final class StatisticConfig {

    /** Step timings (such as the suggestion total) are measured only while debug is on. */
    public static boolean isTimingEnabled() {
        return DebugConfig.enabled;
    }
}
