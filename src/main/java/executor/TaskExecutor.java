/*
 * execute hands the callable to bolts Task.callInBackground and returns without waiting or
 * exposing the result.
 */
package executor;

import java.util.concurrent.Callable;

import bolts.Task;

/** Runs app tasks off the main thread, on the background pool the app uses elsewhere. */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(Callable<?> task) {
        Task.callInBackground(task);
    }
}
