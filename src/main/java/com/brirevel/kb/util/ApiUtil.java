/*
 * Caches the system's enabled input method list briefly, so repeated lookups within a short burst
 * share one system call. Both the freshness check and the refresh run under the class lock.
 */
package com.brirevel.kb.util;

import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.errorlog.ExceptionReporter;

/**
 * The enabled input methods, asked of the system at most once per 250 ms. The last answer is held
 * weakly with the time it was asked; callers that do the same lookup inline lock on this class and
 * use the same two fields.
 */
public final class ApiUtil {
    public static long lastQueryTime;
    public static Reference<List<InputMethodInfo>> cachedInputMethodList;

    private ApiUtil() {
    }

    /** A failed query gives an empty list. */
    public static List<InputMethodInfo> getEnableInputMethodList(InputMethodManager imm) {
        synchronized (ApiUtil.class) {
            List<InputMethodInfo> list = null;
            // Math.abs makes a clock set backwards count as recent too. If the list was asked for
            // at 1000 ms, a call at 1200 reuses it if it has not been collected. At 1250 the
            // difference is not under 250, so the system is asked again.
            if (Math.abs(System.currentTimeMillis() - lastQueryTime) < 250L && cachedInputMethodList != null) {
                // The weak reference may already be cleared, which gives null and a fresh query.
                list = cachedInputMethodList.get();
            }
            if (list == null) {
                // Stamped before the query, so a failing query still starts a new 250 ms window
                // while the earlier cached reference stays in place.
                lastQueryTime = System.currentTimeMillis();
                try {
                    list = imm.getEnabledInputMethodList();
                    cachedInputMethodList = new WeakReference<>(list);
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/util/ApiUtil", "getEnableInputMethodList", e);
                    // A new empty list, which is not cached.
                    list = new ArrayList<>();
                }
            }
            return list;
        }
    }
}
