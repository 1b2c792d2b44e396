/*
 * Two right-to-left helpers: one tells whether the app's configured locale lays out right to left,
 * the other writes start, end, top and bottom margins onto a layout params object and does nothing
 * for null.
 */
package com.brirevel.kb.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import app.tasks.AppContext;
import holder.IntHolder;

public final class LayoutDirectionUtil {
    /**
     * Check RTL layout.
     */
    public static boolean isRtlLayout() {
        // The locale comes from the application context's configuration, not from any particular
        // view.
        Locale locale = AppContext.getContext().getResources().getConfiguration().locale;
        int value = IntHolder.value;
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Set RTL layout margins.
     */
    public static void setMargins(ViewGroup.MarginLayoutParams layoutParams, int startMarginDp, int topMarginDp, int endMarginDp, int bottomMarginDp) {
        if (layoutParams == null) {
            return;
        }
        // Values are written as given, with no unit conversion; start and end go through the
        // relative setters so they follow layout direction, while top and bottom set the fields
        // directly.
        layoutParams.setMarginStart(startMarginDp);
        layoutParams.setMarginEnd(endMarginDp);
        layoutParams.topMargin = topMarginDp;
        layoutParams.bottomMargin = bottomMarginDp;
    }
}
