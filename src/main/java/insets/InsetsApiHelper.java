/*
 * Static helper that reads the system-bar insets through WindowInsets.Type, which exists from API
 * level 30.
 */
package insets;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Reads window insets through the platform's inset types. */
public final class InsetsApiHelper {
    private InsetsApiHelper() {
    }

    /** The insets of the system bars (status, navigation and caption bars). */
    public static Insets getSystemInsets(WindowInsets insets) {
        return insets.getInsets(WindowInsets.Type.systemBars());
    }
}
