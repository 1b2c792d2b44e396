/*
 * Static slots for the application, its contexts, main-thread handlers and version strings, so
 * code can read them directly instead of passing them around.
 */
package com.minovik.business;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 * The application and its main-thread handler, for code that reads them as fields. AppContext
 * fills every field in its onCreate.
 */
public final class AppGlobals {
    public static Context context;
    public static Application application;
    public static Context appContext;
    /** Posts to the main thread; handler and mainHandler are the same handler. */
    public static Handler handler;
    public static Handler mainHandler;
    /** Version name of the app, sent with suggestion requests and logs. */
    public static String appVersion;
    public static String appInfo;

    /** True once the application has filled the fields. */
    public static boolean isEnabled() {
        // Only context is checked, so the other fields are taken to be set along with it; before
        // that, every field reads null.
        return context != null;
    }
}
