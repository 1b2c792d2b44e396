package com.gclub.global.android.network;

/** The answer to a Request: whether it succeeded and the body its request parsed. */
public final class Response {
    public final boolean successful;
    public final Object body;

    public Response(boolean successful, Object body) {
        this.successful = successful;
        this.body = body;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
