package com.gclub.global.android.network;

import java.util.List;
import java.util.Map;

/** A GET request of the app's network library: its URL, headers, and how its body is parsed. */
public abstract class Request {
    public final String url;
    public final Map<String, List<String>> headers;

    public Request(String url, Map<String, List<String>> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Turns the body of a successful answer into the response's body. */
    public abstract Object parse(String data);
}
