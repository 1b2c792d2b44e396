/*
 * Has no subscribers or events: post hands the callable to the Bolts Task.callInBackground and
 * returns without waiting.
 */
package app.async;

import java.util.concurrent.Callable;

import bolts.Task;

/**
 * Runs posted tasks off the calling thread, on the shared background executor.
 */
public final class EventBus {

    private EventBus() {
    }

    /** Queues the task for a background thread; its result and any exception are dropped. */
    public static void post(Callable<?> task) {
        Task.callInBackground(task);
    }
}
