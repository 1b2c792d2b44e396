/*
 * Adapts a StringRequest listener to a StringCallback by passing each result string on unchanged.
 */
package ui;

import kp.StringRequest;

import app.callback.StringCallback;

public final class ForwardingCallback implements StringRequest.StringListener {
    public final StringCallback callback;

    public ForwardingCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(String path) {
        this.callback.onResult(path);
    }
}
