/*
 * Saves the domain typed into the debug dialog under "debug_custom_domain", then switches
 * ServerEnvironment to mode 3, so the value is already in preferences when the switch runs.
 */
package com.brirevel.kb.debug;

import android.content.DialogInterface;
import android.widget.EditText;

import app.tasks.AppContext;

import app.debug.ServerEnvironment;

import app.skin.util.PrefUtils;

public final class SaveDomainClickListener implements DialogInterface.OnClickListener {
    public final EditText domainInput;

    public SaveDomainClickListener(EditText domainInput) {
        this.domainInput = domainInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String domain = domainInput.getText().toString();
        PrefUtils.putString(AppContext.getContext(), "debug_custom_domain", domain);
        ServerEnvironment.setEnvironment(3, AppContext.get());
    }
}
