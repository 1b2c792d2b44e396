package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.errorlog.ExceptionReporter;

/** Runs work on the main thread or in the background; a crash of the work is reported, not thrown. */
public final class CrashReporter {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CrashReporter() {
    }

    public static void post(Runnable runnable, boolean onMainThread) {
        Runnable guarded = () -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                ExceptionReporter.report("app/task/CrashReporter", "post", e);
            }
        };
        if (onMainThread) {
            MAIN.post(guarded);
        } else {
            BACKGROUND.execute(guarded);
        }
    }
}
