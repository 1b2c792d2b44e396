/*
 * Debounces taps using one global timestamp, kept under the class lock.
 */
package com.brirevel.kb.util;

import android.os.SystemClock;

/**
 * Drops taps that come too soon after the last accepted one. One clock is shared by all callers,
 * so a fast tap on a second control is dropped as well.
 */
public final class ClickThrottle {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    private ClickThrottle() {
    }

    /** True when the tap comes within the interval of the last accepted tap; an accepted tap restarts the interval. */
    public static synchronized boolean isFastClick(long intervalMillis) {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // 0 means no tap has been accepted yet. With a 500 ms interval, a tap at 10,000 is
        // accepted. A tap at 10,300 is dropped without moving the clock. A tap at 10,600 is
        // accepted and restarts the interval.
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }
}
