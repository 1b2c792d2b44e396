/*
 * Wraps View.isAttachedToWindow for callers that check whether a view is attached.
 */
package common;

import android.view.View;

/** Small view-state checks. */
public final class Globals {
    private Globals() {
    }

    /** Whether the view is attached to a window. */
    public static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }
}
