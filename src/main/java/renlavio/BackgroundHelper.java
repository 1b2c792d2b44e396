/*
 * Walks up a view's ancestors to decide whether the view should paint its own background. The
 * answer is true only when no ancestor View has a background.
 */
package renlavio;

import android.view.View;
import android.view.ViewParent;

/**
 * Whether a panel over the keyboard draws the theme background itself: only when nothing it sits
 * in draws one already, so the theme image is not painted twice or cut at the panel's edge.
 */
public final class BackgroundHelper {
    private BackgroundHelper() {
    }

    public static boolean shouldDrawBackground(View view) {
        ViewParent parent = view.getParent();
        // The walk stops at the first parent that is not a View, such as the view root. It also
        // stops at null for a detached view, which gives true.
        while (parent instanceof View) {
            if (((View) parent).getBackground() != null) {
                return false;
            }
            parent = parent.getParent();
        }
        return true;
    }
}
