/*
 * Keeps a queue of tasks beside an executor; each scheduleNext call takes the head of the queue,
 * records it as activeTask and hands it to the executor.
 */
package com.brirevel.kb.util;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import task.QueuedTask;

public final class SerialExecutor {
    @NotNull
    public final Executor executor;
    @NotNull
    public final LinkedList<QueuedTask> taskQueue;
    @Nullable
    public QueuedTask activeTask;

    public SerialExecutor(@NotNull ExecutorService executor) {
        this.executor = executor;
        taskQueue = new LinkedList<QueuedTask>();
    }

    /**
     * Synchronized so that polling and setting activeTask happen as one step; an empty queue
     * leaves activeTask null and runs nothing.
     */
    public final synchronized void scheduleNext() {
        activeTask = taskQueue.poll();
        if (activeTask != null) {
            executor.execute(activeTask);
        }
    }
}
