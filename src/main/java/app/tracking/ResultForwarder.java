package app.tracking;

import app.callback.StringCallback;

public final class ResultForwarder implements z7.f_2 {
    public final StringCallback callback;

    public ResultForwarder(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object a(z7.h_2 task) {
        // A task value that is not a String throws ClassCastException before the callback runs
        String result = (String) task.i();
        this.callback.onResult(result);
        return null;
    }
}
