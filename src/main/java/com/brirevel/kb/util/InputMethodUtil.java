/*
 * A thin pass-through to InputMethodManager. The caller supplies the manager, and a null manager
 * fails with a NullPointerException.
 */
package com.brirevel.kb.util;

import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Input method queries.
 */
public final class InputMethodUtil {
    private InputMethodUtil() {
    }

    /** Every input method installed, enabled or not. */
    public static List<InputMethodInfo> getInputMethodList(InputMethodManager imm) {
        return imm.getInputMethodList();
    }
}
