/*
 * Each method clears its pending flag in FloatingFlags and then calls the shared
 * FloatingController. Because the flag is cleared first, a new request raised during the update
 * sets the flag again and is not lost.
 */
package floatwindow;

import floating.FloatingController;
import floating.FloatingFlags;

/** Runs the floating keyboard's pending refresh and relayout (see {@link FloatingFlags}). */
public final class FloatingWindowHelper {
    private FloatingWindowHelper() {
    }

    /** Sizes the floating keyboard again. */
    public static void refresh() {
        FloatingFlags.refreshPending = false;
        FloatingController.getInstance().updateSize();
    }

    /** Lays the floating keyboard out again. */
    public static void relayout() {
        FloatingFlags.relayoutPending = false;
        FloatingController.getInstance().updateLayout();
    }
}
