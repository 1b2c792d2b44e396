package app.ixrovio;

import android.util.Base64;

/**
 * Hands the boxed result to callback.k on whatever thread runs this task.
 */
public final class CallbackNotifier implements Runnable {

    public final gr.l_2 callback;
    public final boolean result;

    public CallbackNotifier(gr.l_2 callback, boolean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        String key = new String(Base64.decode("JGl0\n", 0));
        gr.l_2 callback = this.callback;
        hr.m_2.f(callback, key);
        callback.k(Boolean.valueOf(result));
    }
}
