/*
 * Bolts continuation that casts the finished task's result to String and hands it to the callback.
 * It returns null, so any continuation after it receives no result.
 */
package app.tracking;

import app.callback.StringCallback;

public final class StringForwarder implements bolts.Continuation {
    public final StringCallback callback;

    public StringForwarder(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object then(bolts.Task task) {
        String result = (String) task.getResult();
        this.callback.onResult(result);
        return null;
    }
}
