/*
 * Static check of the system accessibility state for a context the caller supplies.
 */
package accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /** True while an accessibility service explores by touch (e.g. a screen reader is on). */
    public static boolean isTouchExplorationEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Accessibility must be enabled and touch exploration on; a null system service gives
        // false.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
