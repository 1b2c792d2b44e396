/*
 * A lazily created singleton holding one OkHttpClient. Its send builds a JSON POST, blocks until
 * the response arrives, and reports "eventName:status" or "eventName:ExceptionName" to the
 * callback.
 */
package app.tracking;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends the suggestion logs: each report is POSTed as JSON on the calling thread. */
public final class ImeHolder {
    /** Told of each send: the answer's body, or the failure. */
    public interface Callback {
        void onResult(String message);
    }

    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    static volatile ImeHolder instance;

    final OkHttpClient client = new OkHttpClient();

    public static ImeHolder getInstance() {
        if (instance == null) {
            synchronized (ImeHolder.class) {
                if (instance == null) {
                    instance = new ImeHolder();
                }
            }
        }
        return instance;
    }

    /** POSTs the body to the URL (not on the main thread); eventName names the report in the callback's message. */
    public void send(String url, String body, String eventName, Callback callback) {
        // The body is encoded in UTF-8, as the media type's charset says.
        Request request = new Request.Builder().url(url).post(RequestBody.create(body, JSON)).build();
        String message;
        // Try-with-resources closes the response, which frees its connection. Only the status code
        // is read, so a 500 answer gives, for example, "stats:500" and counts as a result rather
        // than a failure.
        try (Response response = client.newCall(request).execute()) {
            message = eventName + ":" + response.code();
        } catch (IOException | IllegalArgumentException e) {
            message = eventName + ":" + e.getClass().getSimpleName();
        }
        // A null callback makes the send fire-and-forget.
        if (callback != null) {
            callback.onResult(message);
        }
    }
}
