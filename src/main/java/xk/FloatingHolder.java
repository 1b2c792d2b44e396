/*
 * Provides a static slot for the current FloatingView; a null slot is what isActive and refresh
 * treat as none shown.
 */
package xk;

/** Holds the floating view while one is shown; null otherwise. */
public final class FloatingHolder {
    public static FloatingView sFloatingView;

    private FloatingHolder() {
    }

    /** Redraws the floating view, if one is shown, for the current mode and size. */
    public static void refresh() {
        if (sFloatingView != null) {
            // invalidate only requests a redraw.
            sFloatingView.invalidate();
        }
    }

    /** True while a floating view is shown. */
    public static boolean isActive() {
        return sFloatingView != null;
    }
}
