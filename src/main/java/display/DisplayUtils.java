/*
 * Reads the screen width in pixels from the display metrics of the app context's resources.
 */
package display;

import app.tasks.AppContext;

/** Screen sizes in pixels. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth() {
        return AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
