/*
 * Creates the main-looper Handler lazily on the first call and reuses it; synchronized, so two
 * threads asking at once still share one handler.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread, for work that must run there. */
public final class HandlerProvider {
    private static Handler mainHandler;

    private HandlerProvider() {
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
