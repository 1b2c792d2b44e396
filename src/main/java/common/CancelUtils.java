/*
 * A null-tolerant way to cancel an OkHttp WebSocket.
 */
package common;

import okhttp3.WebSocket;

/** Stops requests in flight. */
public final class CancelUtils {
    private CancelUtils() {
    }

    /** Cancels the request at once (its listener hears a failure); null does nothing. */
    public static void cancel(WebSocket job) {
        if (job != null) {
            // WebSocket.cancel drops the connection at once and discards any queued messages.
            job.cancel();
        }
    }
}
