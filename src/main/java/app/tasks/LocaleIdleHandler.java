package app.tasks;

import android.os.MessageQueue;

import utils.CrashReporter;

public final class LocaleIdleHandler implements MessageQueue.IdleHandler {
    @Override
    public boolean queueIdle() {
        Runnable task = new LocaleUpdateTask();
        CrashReporter.execute(task, false);
        // Returning false removes this handler, so it runs on one idle pass only.
        return false;
    }
}
