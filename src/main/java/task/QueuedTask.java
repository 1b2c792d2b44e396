/*
 * Wraps one job of a SerialExecutor so that finishing it starts the next queued job.
 */
package task;

import com.brirevel.kb.util.SerialExecutor;

/** A job of a SerialExecutor: runs its work, then lets the executor start the next queued job. */
public final class QueuedTask implements Runnable {
    private final Runnable work;
    private final SerialExecutor owner;

    public QueuedTask(Runnable work, SerialExecutor owner) {
        this.work = work;
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            work.run();
        } finally {
            // In finally, so a job that throws still lets the next one start, while its exception
            // still propagates.
            owner.scheduleNext();
        }
    }
}
