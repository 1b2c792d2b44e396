/*
 * Stand-in for the maker's network library (com.gclub.global.android.network), which is not
 * served. Only the members the app calls.
 */
package com.gclub.global.android.network;

import java.util.List;
import java.util.Map;

/** A request (GET, or POST when it has a body) of the app's network library: its URL, headers, and how its body is parsed. */
public abstract class Request {
    public final String url;
    public final Map<String, List<String>> headers;

    public Request(String url, Map<String, List<String>> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** What the request sends: null for a GET, else the body of a POST. */
    public okhttp3.RequestBody body() {
        return null;
    }

    /** Turns the body of a successful answer into the response's body. */
    public abstract Object parse(String data);
}
