/*
 * Static access to the application Context, read from AppContext on each call.
 */
package core;

import android.content.Context;

import app.tasks.AppContext;

/** The application context. */
public final class AppUtils {
    private AppUtils() {
    }

    public static Context getContext() {
        return AppContext.get();
    }
}
