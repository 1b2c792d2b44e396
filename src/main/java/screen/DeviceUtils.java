/*
 * Decides whether the keyboard reaches the bottom screen edge, reading the orientation and whether
 * there is a navigation bar from the shared application context.
 */
package screen;

import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

import app.tasks.AppContext;
import display.DensityUtils;

/**
 * Screen facts the keyboard height depends on.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Typing into an editor in portrait on a screen without a navigation bar (gesture navigation):
     * the keyboard reaches the bottom edge and gets the extra bottom margin.
     */
    public static boolean isFullHeight(EditorInfo editor) {
        // A null editor means no input is active, so the check stops before AppContext is touched.
        return editor != null
                && AppContext.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && !DensityUtils.hasNavigationBar(AppContext.context);
    }
}
