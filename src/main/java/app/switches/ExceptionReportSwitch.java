/*
 * Reads the switch through PrefUtils with true as the default, so reporting stays on until the key
 * is stored as false.
 */
package app.switches;

import android.content.Context;

import app.skin.util.PrefUtils;

/**
 * Switch for recording caught exceptions in the error log. On unless the preference turns it off.
 */
public final class ExceptionReportSwitch {

    public static final String KEY = "key_exception_report_switch";

    private ExceptionReportSwitch() {
    }

    public static boolean isEnabled(Context context) {
        return PrefUtils.getBoolean(context, KEY, true);
    }
}
