/*
 * Exposes one shared instance that asks the system AccessibilityManager, through the application
 * context, whether touch exploration is active.
 */
package accessconfig;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import app.tasks.AppContext;

/**
 * The system's accessibility state as the keyboard sees it.
 */
public final class AccessibilityConfig {
    public static final AccessibilityConfig current = new AccessibilityConfig();

    /** True while touch exploration (a screen reader) is on. */
    public boolean isTouchExplorationEnabled() {
        AccessibilityManager manager = (AccessibilityManager) AppContext.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Accessibility must be enabled and touch exploration on; a missing manager counts as off.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
