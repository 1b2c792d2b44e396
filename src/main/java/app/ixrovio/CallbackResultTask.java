package app.ixrovio;

import android.util.Base64;

/**
 * Delivers appEntry to callback.k when run; appEntry is null when nothing matched.
 */
public final class CallbackResultTask implements Runnable {

    public final gr.l_2 callback;
    public final AppSearchCache.AppEntry appEntry;

    public CallbackResultTask(gr.l_2 callback, AppSearchCache.AppEntry appEntry) {
        this.callback = callback;
        this.appEntry = appEntry;
    }

    @Override
    public final void run() {
        String callbackKey = new String(Base64.decode("JGNhbGxiYWNr\n", 0));
        gr.l_2 callback = this.callback;
        hr.m_2.f(callback, callbackKey);
        callback.k(appEntry);
    }
}
