package scheduler;

import kotlinx.coroutines.internal.LockFreeTaskQueue;
import kotlinx.coroutines.scheduling.Task;

/**
 * A queue of coroutine scheduler tasks that many workers take from (the form of the scheduler's
 * global queue).
 */
public final class ScheduledWork extends LockFreeTaskQueue<Task> {
    public ScheduledWork() {
        super(false);
    }
}
