/*
 * Stand-in for the maker's network library (com.gclub.global.android.network), which is not
 * served: a request whose answer body its subclass parses. Only the members the app calls.
 */
package com.gclub.global.android.network;

import java.util.List;
import java.util.Map;

/** A GET request whose subclass turns the answer's body into the response body. */
public abstract class BaseRequest extends Request {
    public BaseRequest(String url, Map<String, List<String>> headers) {
        super(url, headers);
    }
}
