/*
 * Times actions by key in a concurrent map, so start and stop may run on different threads. Each
 * measured duration is its own params value, so different times make separate records.
 */
package com.brirevel.kb.common.statistic;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures how long a page action takes, from {@link #start(String)} to {@link #stop(String)} of
 * the same key, and counts the time (in ms) in the local store under the key.
 */
public final class JumpActionStatistic {
    /** Start times, by key; a second start of a key restarts it. */
    public final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    public void start(String key) {
        startTimes.put(key, System.currentTimeMillis());
    }

    /** Counts the time since the start of key; a key that was not started counts nothing. */
    public void stop(String key) {
        // remove makes stop one-shot: a second stop without a new start counts nothing. For
        // example, a start at 1000 ms and a stop at 1350 ms counts params "350".
        Long start = startTimes.remove(key);
        if (start == null) {
            return;
        }
        CountStatistics.add(key, String.valueOf(System.currentTimeMillis() - start));
    }

    /** The shared instance, as INSTANCE and as tracker. */
    public static final class Holder {
        public static final JumpActionStatistic INSTANCE = new JumpActionStatistic();
    }
}
