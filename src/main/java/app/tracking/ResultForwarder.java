/*
 * Bolts continuation that casts the finished task's result to String and passes it to the
 * callback. It returns null, so a task chained after it gets no result.
 */
package app.tracking;

import app.callback.StringCallback;

public final class ResultForwarder implements bolts.Continuation {
    public final StringCallback callback;

    public ResultForwarder(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object then(bolts.Task task) {
        String result = (String) task.getResult();
        this.callback.onResult(result);
        return null;
    }
}
