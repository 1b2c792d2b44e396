package com.brirevel.kb.util;

import android.app.Activity;
import android.content.Context;

import base.BaseActivity;

public final class ContextStateUtil {
    /**
     * Invalid means a null context, an Activity that is finishing or destroyed, or a base activity
     * whose own destroyed flag is set. Every other context counts as valid.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return true;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return true;
        }
        if (context instanceof BaseActivity && ((BaseActivity) context).destroyed) {
            return true;
        }
        return false;
    }
}
