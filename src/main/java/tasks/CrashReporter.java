package tasks;

/** Runs work off the main thread: utils.CrashReporter under the name these callers use. */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void runInBackground(Runnable work, boolean flag) {
        utils.CrashReporter.execute(work, flag);
    }
}
