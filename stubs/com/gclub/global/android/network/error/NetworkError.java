/*
 * Stand-in for the maker's network library (com.gclub.global.android.network), which is not
 * served: why a request failed. Only the members the app calls.
 */
package com.gclub.global.android.network.error;

/** A failed request: no answer, an error code, or a body that could not be parsed. */
public class NetworkError extends RuntimeException {
    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
