/*
 * Checked fresh on each call. A missing AccessibilityManager counts as no service, so the gate is
 * open, and turning a service on closes it from the next call.
 */
package viewutil;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Gate of the toolbar's hover handling: open while no accessibility service runs, so plain
 * hover (a mouse, a stylus) does not run toolbar actions.
 */
public final class FeatureGate {

    public static boolean isOpen(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager == null || !manager.isEnabled();
    }
}
