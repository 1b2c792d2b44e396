/*
 * Runnable that passes a stored AppEntry to a stored Kotlin callback. MultiTask posts it to
 * AppGlobals.handler, so the lookup result reaches the callback on that handler's thread, with
 * null meaning no app matched.
 */
package app.ixrovio;

import android.util.Base64;

public final class CallbackResultTask implements Runnable {

    public final kotlin.jvm.functions.Function1 callback;
    public final AppSearchCache.AppEntry appEntry;

    public CallbackResultTask(kotlin.jvm.functions.Function1 callback, AppSearchCache.AppEntry appEntry) {
        this.callback = callback;
        this.appEntry = appEntry;
    }

    @Override
    public final void run() {
        String callbackKey = new String(Base64.decode("JGNhbGxiYWNr\n", 0));
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, callbackKey);
        callback.invoke(appEntry);
    }
}
