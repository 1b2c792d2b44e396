/*
 * Keeps a name-to-task registry in a concurrent map. Each run call compares the current time with
 * the last run time stored per name in preferences.
 */
package com.brirevel.kb.util;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tasks that run at most once per period: run() runs each registered task whose period has passed
 * since its last run (kept in preferences under "key_periodic_task_" + name).
 */
public final class PeriodicTasks {
    private static final Map<String, Entry> tasks = new ConcurrentHashMap<>();

    private static final class Entry {
        final long periodMillis;
        final Runnable task;

        Entry(long periodMillis, Runnable task) {
            this.periodMillis = periodMillis;
            this.task = task;
        }
    }

    private PeriodicTasks() {
    }

    public static void register(String name, long periodMillis, Runnable task) {
        // Registering the same name again replaces the earlier task and period.
        tasks.put(name, new Entry(periodMillis, task));
    }

    public static void run() {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Entry> entry : tasks.entrySet()) {
            String key = "key_periodic_task_" + entry.getKey();
            // A name that has never run reads 0, so it runs on the first call. Math.abs also
            // reruns a task when the clock has moved back by a full period or more.
            if (Math.abs(now - PrefUtils.getLong(0L, AppContext.getInstance(), key)) >= entry.getValue().periodMillis) {
                // The time is stored before the task runs, so a task that throws still waits a
                // full period, and the exception stops the remaining tasks for this round.
                PrefUtils.putLong(now, AppContext.getInstance(), key);
                entry.getValue().task.run();
            }
        }
    }
}
