/*
 * Returns null at once; it is the empty first step of the comment submit task chain on the UI
 * thread.
 */
package app.skin.dialog;

import java.util.concurrent.Callable;

public final class CommentSubmitCallable implements Callable<Object> {
    @Override
    public final Object call() throws Exception {
        return null;
    }
}
