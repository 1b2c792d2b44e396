/*
 * Logs a click and dismisses the dialog passed in at construction; the settings fragment uses it
 * for taps on the dialog's root layout.
 */
package com.brirevel.kb.settings;

import android.app.Dialog;
import android.view.View;

import app.errorlog.ClickLogger;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);
        this.dialog.dismiss();
    }
}
