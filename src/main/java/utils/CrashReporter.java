/*
 * Static entry points for background work. The single-argument form passes false as the flag.
 */
package utils;

import app.errorlog.ExceptionReporter;
import bolts.Task;

/**
 * Runs tasks on the shared background pool. What a task throws is recorded through
 * ExceptionReporter (under the task's class and "run") instead of ending the worker thread.
 */
public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();
    private CrashReporter() {
    }

    /**
     * Queues the task. The flag is the callers' second argument; none of them shows a use for it,
     * and every task goes to the same pool.
     */
    public static void execute(final Runnable task, boolean flag) {
        Task.BACKGROUND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The task runs on a pool thread, not the caller's, so UI work inside it must
                    // be posted back to the main thread.
                    task.run();
                } catch (Throwable th) {
                    // The report names the task's runtime class with dots turned to slashes, so
                    // a.b.C becomes a/b/C. An anonymous task shows as its generated name, such as
                    // Outer$1.
                    ExceptionReporter.report(task.getClass().getName().replace('.', '/'), "run", th);
                }
            }
        });
    }

    public static void execute(Runnable task) {
        execute(task, false);
    }
}
