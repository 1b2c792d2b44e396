/*
 * Screen-reader helpers that accept null: a missing config counts as touch exploration off, and
 * announce does nothing for a null view or null text.
 */
package talkback;

import android.view.View;

import accessconfig.AccessibilityConfig;

/**
 * Screen-reader helpers for the keyboard's views.
 */
public final class AccessibilityUtil {

    public static boolean isEnabled(AccessibilityConfig config) {
        return config != null && config.isTouchExplorationEnabled();
    }

    /** Has the screen reader speak the text for the view. */
    public static void announce(String text, View view) {
        if (view != null && text != null) {
            view.announceForAccessibility(text);
        }
    }
}
