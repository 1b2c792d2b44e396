/*
 * Lets a debug screen edit the server domain. Clicking opens a second dialog whose text field
 * starts with the saved custom domain, or with the default domain when none is saved. Save passes
 * the field to SaveDomainClickListener, and cancel goes to CancelDomainClickListener.
 */
package com.brirevel.kb.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import app.tasks.AppContext;
import app.tasks.Constants;

import app.skin.util.PrefUtils;

public final class CustomDomainClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final DebugActivity activity;

    public CustomDomainClickListener(DebugActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With a null default, an absent key yields null, and the emptiness check below treats
        // that the same as an empty string.
        String customDomain = PrefUtils.getString(AppContext.getContext(), "debug_custom_domain", null);

        // 如果为空，使用默认域名
        if (TextUtils.isEmpty(customDomain)) {
            customDomain = Constants.Links.getDefaultDomain();
        }

        EditText domainInput = new EditText(activity);
        domainInput.setText(customDomain);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(domainInput);
        builder.setPositiveButton("保存",
            new SaveDomainClickListener(domainInput));
        builder.setNegativeButton("取消",
            new CancelDomainClickListener());
        AlertDialog customDomainDialog = builder.create();
        customDomainDialog.show();
    }
}
