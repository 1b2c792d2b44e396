/*
 * Runs after the login dialog closes and refreshes the page's account text with the session's
 * current user.
 */
package com.brirevel.kb.skins.self;

import com.brirevel.kb.account.AccountInfo;
import com.brirevel.kb.util.ContextStateUtil;

import session.AccountSession;

/** Shows the session's account on the page after its login dialog has closed. */
public final class SelfDismissRunnable implements Runnable {
    private final SelfActivity.DismissHandler handler;

    public SelfDismissRunnable(SelfActivity.DismissHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        SelfActivity activity = handler.activity;
        // Skipped when the activity is reported invalid, so a page that has gone away is not
        // written to.
        if (!ContextStateUtil.isContextInvalid(activity)) {
            // Reads the session again instead of using a value captured earlier, so a login made
            // in the dialog is shown.
            activity.updateAccount((AccountInfo) AccountSession.getInstance().currentUser);
        }
    }
}
