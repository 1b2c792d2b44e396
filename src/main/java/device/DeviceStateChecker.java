/*
 * Uses elapsedRealtime, so wall-clock changes do not shift the gap, and all callers share one
 * class lock.
 */
package device;

import android.os.SystemClock;

/**
 * Guards the toolbar's actions against double taps: ready again 500 ms after the last accepted
 * action.
 */
public final class DeviceStateChecker {
    public static final long MIN_INTERVAL_MS = 500L;
    /**
     * Starting 500 ms below zero lets the first call pass even at elapsedRealtime 0.
     */
    private static long lastTime = -MIN_INTERVAL_MS;

    public static synchronized boolean isReady() {
        long now = SystemClock.elapsedRealtime();
        // For example, after an action accepted at 1000 ms, a call at 1300 is refused without
        // moving lastTime, and one at 1500 passes.
        if (now - lastTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
