/*
 * Handles the agree button of the data-sharing confirmation dialog. It logs the click and
 * dismisses the dialog it was built with. When PrivacyChecker allows, it also shows the
 * switched-on privacy toast and records the button statistic. It leaves the sharing setting itself
 * untouched.
 */
package com.brirevel.kb.settings;

import android.app.Dialog;
import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.util.PrivacyUtils;

import helper.PrivacyChecker;

import app.tasks.AppContext;

import app.errorlog.ClickLogger;

public final class AgreeClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public AgreeClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);
        this.dialog.dismiss();
        if (PrivacyChecker.shouldShowPrivacyToast(AppContext.getContext())) {
            ToastUtil.getInstance().show(R.string.privacy_switch_on_toast, 500);
            PrivacyUtils.statPrivacyButtonClick(true);
        }
    }
}
