package ih;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread, on a small shared pool; a failure of the work is printed, not thrown. */
public final class CrashReporter {
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "sug-worker");
        thread.setDaemon(true);
        return thread;
    });

    private CrashReporter() {
    }

    public static void execute(Runnable work) {
        EXECUTOR.execute(() -> {
            try {
                work.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }
}
