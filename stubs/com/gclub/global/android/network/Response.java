/*
 * Stand-in for the maker's network library (com.gclub.global.android.network), which is not
 * served. Only the members the app calls.
 */
package com.gclub.global.android.network;

import com.gclub.global.android.network.error.NetworkError;

/** The answer to a Request: whether it succeeded, the body its request parsed, or why it failed. */
public final class Response {
    public final boolean successful;
    public final Object body;
    /** Why the request failed; null when it succeeded or no reason is known. */
    public final NetworkError error;

    public Response(boolean successful, Object body) {
        this.successful = successful;
        this.body = body;
        this.error = null;
    }

    /** A failed answer, for the given reason. */
    public Response(NetworkError error) {
        this.successful = false;
        this.body = null;
        this.error = error;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** Same as {@link #isSuccessful()}. */
    public boolean isSuccess() {
        return successful;
    }
}
