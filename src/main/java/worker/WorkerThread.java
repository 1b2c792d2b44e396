/*
 * Runs posted tasks one after another on a single daemon thread named "worker", which the executor
 * creates when the first task is posted.
 */
package worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread; posted tasks run there in order. */
public final class WorkerThread {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "worker");
        // As a daemon thread, it does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private WorkerThread() {
    }

    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }
}
