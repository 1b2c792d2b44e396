/*
 * Stand-in for the outside crash-reporting SDK: register keeps the app's callback and whether
 * reports were to be sent at once; report hands a crash to the callback for the details the app
 * adds. Nothing is uploaded.
 */
package crashreport;

import java.util.Map;

public final class CrashReporter {

    /** What the app adds to a crash report. */
    public interface Callback {
        Map<String, String> onCrash(Throwable error);
    }

    public static volatile Callback callback;
    public static volatile boolean immediate;

    private CrashReporter() {
    }

    public static void register(Callback appCallback, boolean sendImmediately) {
        callback = appCallback;
        immediate = sendImmediately;
    }

    /** The details the registered callback gives for the crash; null when none is registered. */
    public static Map<String, String> report(Throwable error) {
        Callback current = callback;
        return current != null ? current.onCrash(error) : null;
    }
}
