package app.tracking;

import app.callback.StringCallback;

public final class StringForwarder implements z7.f_2 {
    public final StringCallback callback;

    public StringForwarder(StringCallback callback) {
        this.callback = callback;
    }

    /**
     * A task value that is not a String throws ClassCastException before the callback runs
     */
    @Override
    public final Object a(z7.h_2 task) {
        String result = (String) task.i();
        this.callback.onResult(result);
        return null;
    }
}
