package com.android.inputmethod.latin.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * The keyboard's system state under its short names: {@link #e} enabled, {@link #d} enabled and
 * selected as the current input method (see {@link HotWordPanel}).
 */
public final class f0_2 {
    private f0_2() {
    }

    public static boolean e(Context context, InputMethodManager imm) {
        return HotWordPanel.isImeEnabled(context, imm);
    }

    public static boolean d(Context context, InputMethodManager imm) {
        return HotWordPanel.isImeSelected(context, imm);
    }
}
