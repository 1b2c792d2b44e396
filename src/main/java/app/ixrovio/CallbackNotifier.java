/*
 * Runnable that holds a Kotlin function and a boolean result fixed at construction. When run, it
 * checks that the function is non-null and invokes it with the boxed result.
 */
package app.ixrovio;

import android.util.Base64;

public final class CallbackNotifier implements Runnable {

    public final kotlin.jvm.functions.Function1 callback;
    public final boolean result;

    public CallbackNotifier(kotlin.jvm.functions.Function1 callback, boolean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        String key = new String(Base64.decode("JGl0\n", 0));
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, key);
        callback.invoke(Boolean.valueOf(result));
    }
}
