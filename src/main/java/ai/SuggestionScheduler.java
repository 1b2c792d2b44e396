/*
 * Owns a Handler on the main looper and two public state fields that callers update themselves;
 * cancel clears the scheduled flag and every pending callback or message.
 */
package ai;

import android.os.Handler;
import android.os.Looper;

/**
 * Schedules the suggestion requests of the input logic on the main thread. A switch of language
 * clears its state and drops the queued requests.
 */
public final class SuggestionScheduler {
    /** Time of the last request, in uptime milliseconds; 0 when none. */
    public long lastRequestTime;
    /** True while a request is queued. */
    public boolean scheduled;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    /** Drops the queued requests, so none acts on the word being typed after this. */
    public void cancel() {
        this.scheduled = false;
        // A null token removes all callbacks and messages posted to this handler, whatever their
        // tag.
        this.handler.removeCallbacksAndMessages(null);
    }
}
