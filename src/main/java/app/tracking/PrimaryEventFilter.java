/*
 * Calls trigger on a CandidateAdapter for two specific event strings. The first string sets the
 * shared ListenerState.pendingCheck flag before triggering. The second string triggers only while
 * that flag is clear, and ResetFlagRunnable clears it later.
 */
package app.tracking;

import android.util.Base64;

import app.panel.CandidateAdapter;
import app.panel.RecommendPanel;

public final class PrimaryEventFilter implements RecommendPanel {
    public final CandidateAdapter callback;

    public PrimaryEventFilter(CandidateAdapter callback) {
        this.callback = callback;
    }

    @Override
    public final void onEvent(String s) {
        new String(Base64.decode("YWN0aW9uID0g\n", 0));

        // A null event string throws NullPointerException here.
        if (s.equals(new String(Base64.decode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlVTRVJfUFJFU0VOVA==\n", 0)))) {
            ListenerState.pendingCheck = true;
            this.callback.trigger();
        } else if (s.equals(new String(Base64.decode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlNDUkVFTl9PRkY=\n", 0)))) {
            if (!ListenerState.pendingCheck) {
                this.callback.trigger();
            }
        }
    }
}
