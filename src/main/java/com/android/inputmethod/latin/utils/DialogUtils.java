/*
 * Holds one static helper that dismisses a dialog and tolerates a window that is already gone.
 */
package com.android.inputmethod.latin.utils;

import android.app.Dialog;

/** Dialog helpers of the keyboard's windows. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** Dismisses the dialog; a window already gone (its token invalid) is ignored. */
    public static void dismiss(Dialog dialog) {
        // Only IllegalArgumentException is swallowed; any other failure of dismiss still reaches
        // the caller.
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed.
        }
    }
}
