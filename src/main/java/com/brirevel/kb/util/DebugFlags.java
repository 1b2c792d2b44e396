/*
 * Global, mutable debug switches that other code reads, plus an exception hook gated on DEBUG.
 */
package com.brirevel.kb.util;

import android.util.Log;

/**
 * Debug switches. All are off in a release run; a debug tool or a test turns them on by setting the
 * fields. The exception hooks only log, and only while {@link #DEBUG} is on: callers have already
 * reported the exception.
 */
public class DebugFlags {
    private static final String TAG = "DebugFlags";

    /** Extra checks and log output. */
    public static boolean DEBUG = false;
    /** Debug-only behaviour such as the debug receiver and state dumps. */
    public static boolean enabled = false;
    /** Debug limits in the panels (shorter clipboard texts, test entries). */
    public static boolean isDebug = false;

    /**
     * The constructor is protected, not private, so the class can still be subclassed; it holds no
     * instance state.
     */
    protected DebugFlags() {
    }

    public static void logException(Throwable e) {
        // With DEBUG off the exception is dropped silently; it is never rethrown either way.
        if (DEBUG) {
            Log.e(TAG, "exception", e);
        }
    }
}
