/*
 * Tells which of the app's processes is running by comparing the process name with the package
 * name plus an optional ":suffix".
 */
package utils;

import android.app.Application;
import android.content.Context;

/** Which of the app's processes (sessions) the code runs in. */
public final class SessionUtils {
    private SessionUtils() {
    }

    /** The name of the process the code runs in. */
    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    /**
     * Whether this is the app's process with the given name suffix ("<package>:<suffix>"); a null
     * suffix means the main process, the one the keyboard runs in.
     */
    public static boolean isProcess(Context context, String suffix) {
        // For package pkg and suffix "ui" the expected name is "pkg:ui", and a null suffix expects
        // just "pkg". The match is exact, so an empty suffix expects "pkg:" instead.
        String name = context.getPackageName() + (suffix == null ? "" : ":" + suffix);
        return name.equals(getProcessName(context));
    }
}
