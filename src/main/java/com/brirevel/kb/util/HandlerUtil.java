/*
 * Creates Handlers bound to the main Looper; nothing is cached or shared.
 */
package com.brirevel.kb.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands out main-thread handlers. Each call gives a new Handler, so a caller that clears its
 * handler with removeCallbacksAndMessages(null) drops only its own work.
 */
public final class HandlerUtil {
    private HandlerUtil() {
    }

    public static Handler getHandler() {
        // Work posted to this handler runs on the main thread, whichever thread called this
        // method.
        return new Handler(Looper.getMainLooper());
    }
}
