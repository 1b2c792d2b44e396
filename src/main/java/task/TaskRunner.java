package task;

import bolts.Task;

/** Runs small jobs (reports, lookups) off the main thread. */
public final class TaskRunner {
    private TaskRunner() {
    }

    public static void post(Runnable runnable) {
        Task.BACKGROUND_EXECUTOR.execute(runnable);
    }
}
