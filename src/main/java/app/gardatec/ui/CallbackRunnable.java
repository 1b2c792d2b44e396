/*
 * Runnable that loads the app list on the thread that runs it and reports the boolean result to a
 * Function1 through the shared main handler.
 */
package app.gardatec.ui;

import com.minovik.business.AppGlobals;

import app.ixrovio.AppSearchCache;
import kotlin.jvm.functions.Function1;

/** Kind 1: loads the app list of the app chips in the background, then tells the callback on the main thread whether it loaded. */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a Function1; any other type fails with ClassCastException before loading
        // starts.
        Function1 callback = (Function1) target;
        boolean loaded = AppSearchCache.loadApps();
        // Posting moves the callback off the loading thread, and the result is boxed because
        // Function1 takes an Object.
        AppGlobals.handler.post(() -> callback.invoke(Boolean.valueOf(loaded)));
    }
}
