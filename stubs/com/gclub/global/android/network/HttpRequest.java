/*
 * Stand-in for the maker's network library (com.gclub.global.android.network), which is not
 * served: a request run in the background whose listener hears the result. Only the members the
 * app calls.
 */
package com.gclub.global.android.network;

import com.gclub.global.android.network.error.NetworkError;

import java.util.List;
import java.util.Map;

/** A request for HttpClient.enqueue: its listener hears the parsed body or the error. */
public abstract class HttpRequest extends Request {
    public final Listener listener;

    public HttpRequest(String url, Map<String, List<String>> headers, Listener listener) {
        super(url, headers);
        this.listener = listener;
    }

    /** Hears how an enqueued request ended, on the thread that ran it. */
    public abstract static class Listener {
        public Listener() {
        }

        public abstract void onFail(NetworkError networkError);

        public abstract void onSuccess(Object data);
    }
}
