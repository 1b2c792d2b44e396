/*
 * Shows on the user's page whether an account is signed in. onCreate adds one text view and fills
 * it from the session. SelfDismissRunnable calls updateAccount again after the login dialog
 * closes, reaching this activity through the one held by DismissHandler.
 */
package com.brirevel.kb.skins.self;

import android.os.Bundle;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.account.AccountInfo;

import app.login.LoginDialog;
import base.BaseActivity;
import session.AccountSession;

/** The user's own page: shows whether an account is signed in. */
public class SelfActivity extends BaseActivity {
    private TextView accountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any updateAccount call, which writes to it.
        accountView = new TextView(this);
        contentContainer.addView(accountView);
        updateAccount((AccountInfo) AccountSession.getInstance().currentUser);
    }

    /** Shows the given account; null shows that no one is signed in. */
    public void updateAccount(AccountInfo account) {
        // Only null versus non-null matters here; no account details are shown.
        accountView.setText(account != null ? R.string.self_signed_in : R.string.self_not_signed_in);
    }

    /** Refreshes this page once the login dialog it opened has closed. */
    public static final class DismissHandler implements LoginDialog.DismissCallback {
        public final SelfActivity activity;

        public DismissHandler(SelfActivity activity) {
            this.activity = activity;
        }
    }
}
