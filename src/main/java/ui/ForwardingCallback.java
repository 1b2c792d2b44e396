package ui;

import kp.StringRequest;

import z3.Callback;

/**
 * Adapts a StringRequest result to a Callback by passing the path through unchanged.
 */
public final class ForwardingCallback implements StringRequest.StringListener {
    public final Callback callback;

    public ForwardingCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(String path) {
        this.callback.onResult(path);
    }
}
