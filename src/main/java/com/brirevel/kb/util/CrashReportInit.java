/*
 * Registers a CrashCallback with CrashReporter at most once per process. This happens only when
 * AppContext allows crash reporting and the crash-report preference, cached in CrashSwitchCache
 * and defaulting to on, is true.
 */
package com.brirevel.kb.util;

import android.app.Application;

import app.tasks.AppContext;
import crashreport.CrashReporter;
import app.crash.CrashSwitchCache;
import app.skin.util.PrefUtils;

public final class CrashReportInit {
    public static boolean initialized;
    public static final byte[] lock = new byte[0];

    public static void initCrashReport(final Application app) {
        // The check and the assignment below are not synchronized.
        if (CrashReportInit.initialized) {
            return;
        }
        if (AppContext.crashReportAllowed) {
            // The preference is read only while the cache is null, so later changes are not seen
            // until the cached value is cleared.
            if (CrashSwitchCache.cachedSwitch == null) {
                CrashSwitchCache.cachedSwitch = PrefUtils.getBoolean(AppContext.getContext(), "key_crash_report_switch", true);
            }
            if (CrashSwitchCache.cachedSwitch) {
                CrashReporter.register(new CrashCallback(app), false);
            }
        }
        // Set even when nothing was registered, so a later call never retries registration.
        initialized = true;
    }
}
