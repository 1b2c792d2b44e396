/*
 * Static helpers only: one queries the system accessibility service, the other shows a short
 * toast.
 */
package r3;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

/** Short tips shown from the keyboard's panels. */
public final class TipUtils {
    private TipUtils() {
    }

    /** True while touch exploration (a screen reader) is on, which the custom-skin editor cannot serve. */
    public static boolean isAccessibilityUnsupported(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing service, or accessibility turned off, counts as supported. Accessibility must
        // be enabled and touch exploration on for this to be true.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Shows the tip for the view that was tapped. */
    public static void showTip(String text, View anchor) {
        // The toast takes the anchor's context, so anchor must not be null.
        Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
