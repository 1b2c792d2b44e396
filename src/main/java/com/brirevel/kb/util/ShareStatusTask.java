/*
 * Writes the share flag as false and always returns false, which the continuations then read as
 * the new status.
 */
package com.brirevel.kb.util;

import java.util.concurrent.Callable;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * First step of turning data sharing off from the settings (runs in the background): stores the
 * share status off and gives the new status to the next step.
 */
public final class ShareStatusTask implements Callable<Boolean> {

    @Override
    public Boolean call() {
        PrefUtils.putBooleanSync(AppContext.getContext(), "key_share_status_enabled", false);
        return false;
    }
}
