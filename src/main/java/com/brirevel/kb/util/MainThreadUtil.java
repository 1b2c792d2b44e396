/*
 * Posts to, and removes from, one static main-looper Handler, so removeCallbacks cancels only what
 * post or postDelayed queued here.
 */
package com.brirevel.kb.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through one Handler on the main Looper.
 */
public final class MainThreadUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadUtil() {
    }

    public static boolean isMainThread() {
        // This compares Loopers, and a background thread without a Looper gets null, so it counts
        // as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    /** Runs at once when already on the main thread, otherwise posts. */
    public static void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            // The inline run finishes before runOnMain returns; a posted run happens later, after
            // any work already queued.
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
