/*
 * Supplies CrashReporter with extra key-value fields for each crash: the package name from the
 * Application passed in, and version and channel from AppContext's static fields.
 */
package com.brirevel.kb.util;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import app.tasks.AppContext;
import crashreport.CrashReporter;

/** Adds the app's version, channel and package to each crash report. */
public final class CrashCallback implements CrashReporter.Callback {
    private final Application app;

    public CrashCallback(Application app) {
        this.app = app;
    }

    @Override
    public Map<String, String> onCrash(Throwable error) {
        // A new map is built for every crash; the error itself is never read, so every report
        // carries the same four fields.
        Map<String, String> details = new HashMap<>();
        details.put("package", app.getPackageName());
        details.put("version_name", AppContext.versionName);
        details.put("version_code", String.valueOf(AppContext.versionCode));
        details.put("channel", AppContext.channel);
        return details;
    }
}
