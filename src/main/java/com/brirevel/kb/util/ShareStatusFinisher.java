/*
 * Reads the previous step's result. When it is false or null, the emoji cloud translation
 * preference is turned off; when it is true, that preference is left as it is. The chain ends here
 * with null.
 */
package com.brirevel.kb.util;

import bolts.Continuation;
import bolts.Task;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Last step (background): emoji cloud translation, which needs sharing, follows the status. */
public final class ShareStatusFinisher implements Continuation<Boolean, Void> {

    @Override
    public Void then(Task<Boolean> task) {
        boolean enabled = Boolean.TRUE.equals(task.getResult());
        if (!enabled) {
            PrefUtils.putBoolean(AppContext.getContext(), "key_use_emoji_cloud_translate", false);
        }
        return null;
    }
}
