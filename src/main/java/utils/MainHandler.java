/*
 * The Handler bound to the main looper is created lazily on the first get(). The synchronized
 * getter makes concurrent first calls share one instance.
 */
package utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main thread, shared by whoever posts UI work.
 */
public final class MainHandler {
    private static Handler handler;

    private MainHandler() {
    }

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
