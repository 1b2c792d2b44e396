package com.gclub.preff.liblog4c;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.tasks.AppContext;

/**
 * Stand-in for the logging library liblog4c (com.gclub.preff.liblog4c), whose native log-file
 * writer is not available. Each entry goes to android.util.Log and is appended as one line to
 * files/log4c/log4c.log in the app's data folder once the app has started.
 */
public final class Log4c {
    /** Set to true for extra log output from callers. */
    public static boolean DEBUG = false;

    private Log4c() {
    }

    /** Logs an error message. */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg);
    }

    /** Logs an error with its stack trace. */
    public static void e(String tag, Throwable throwable) {
        Log.e(tag, "", throwable);
        write("E", tag, Log.getStackTraceString(throwable));
    }

    /** Logs a debug message. */
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
        write("D", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        AppContext context = AppContext.getInstance();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "log4c");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "log4c.log"), true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("Log4c", "can't write the log file", e);
        }
    }
}
