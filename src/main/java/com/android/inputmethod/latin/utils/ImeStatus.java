/*
 * Works out the keyboard's standing from two sources: the InputMethodManager's enabled list says
 * whether this package is enabled, and the secure DEFAULT_INPUT_METHOD setting says whether it is
 * the current input method. isImeSelected and getImeState combine the two, and both check the
 * enabled list first.
 */
package com.android.inputmethod.latin.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Whether this app's keyboard is enabled in the system and selected as the current input method.
 */
public final class ImeStatus {

    private ImeStatus() {
    }

    /** True when one of the enabled input methods belongs to this package. */
    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        // Matches by package only, so any input method service in this package counts.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The id of the current input method ("package/service"), or null when none is set. */
    public static String getCurrentImeId(Context context, InputMethodManager imm) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    /** True when the current input method belongs to this package. */
    public static boolean isCurrentIme(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The part of the id before the first slash is the package: for "pkg/.Service" the check
        // compares "pkg". An empty or absent setting means not current.
        return !TextUtils.isEmpty(id) && context.getPackageName().equals(id.split("/")[0]);
    }

    /** True when this keyboard is enabled and is the current input method. */
    public static boolean isImeSelected(Context context, InputMethodManager imm) {
        return isImeEnabled(context, imm) && isCurrentIme(context);
    }

    /** 0: not enabled, 1: enabled but not selected, 2: selected. */
    public static int getImeState(Context context, InputMethodManager imm) {
        if (!isImeEnabled(context, imm)) {
            return 0;
        }
        // Enabled but not current gives 1 and both give 2; a keyboard that is current but not
        // enabled returns 0 from the check above and never reaches this line.
        return isCurrentIme(context) ? 2 : 1;
    }
}
