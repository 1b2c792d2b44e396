/*
 * Apart from the screen size captured once, the helpers keep no state. Conversions read the
 * density from the given context on each call. System bar sizes come from the framework's named
 * resources and are 0 when a name is not found.
 */
package display;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.tasks.AppContext;

/**
 * Screen sizes and the dp offset and px/sp conversions, read from the display metrics of the given
 * context, or of the application ({@link AppContext}) where no context is given. dp to px rounded is
 * app.tracking.DisplayMetricsHelper.dpToPx.
 */
public final class DensityUtils {
    /** Screen size in px when this class was first used; sent as w and h with server requests. */
    public static int screenWidth = getScreenWidth();
    /**
     * Both are filled once, when the class loads, and are not updated after a rotation;
     * getScreenWidth and getScreenHeight give current values.
     */
    public static int screenHeight = getScreenHeight();

    /** dp to px as an offset: the fraction is dropped, as TypedValue does for offsets. */
    public static int dpToPxOffset(Context context, float dp) {
        // For example, density 2.75 and 10 dp give 27.5, which the cast truncates to 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** px to sp, for TextView.setTextSize. */
    public static float pxToSp(Context context, float px) {
        // scaledDensity includes the user's font scale. For example, 42 px at scaledDensity 3
        // gives 14 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth() {
        // Reads the application's metrics, which follow its current configuration.
        return AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContext.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /** The height apps can use (system bars excluded at the bottom), same as getScreenHeight. */
    public static int getDisplayHeight() {
        return getScreenHeight();
    }

    /** The full height of the display, system bars included. */
    public static int getRealScreenHeight() {
        WindowManager wm = (WindowManager) AppContext.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on each call from the default display.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A tablet is a device whose shorter side is at least 600 dp. */
    public static boolean isTablet(Context context) {
        // For example, a phone whose smallestScreenWidthDp is 411 is not a tablet, while 600 or
        // more is.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet() {
        // Uses the application context.
        return isTablet(AppContext.getInstance());
    }

    /** Whether the keyboard takes its tablet layout, which it does on tablets. */
    public static boolean isTabletLayout(Context context) {
        return isTablet(context);
    }

    /** A limited screen is one that Android classes as small. */
    public static boolean isLimitedScreen(Context context) {
        // Masks out the size bits of screenLayout, so normal, large and xlarge sizes all give
        // false.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /** Whether the system navigates by gestures (navigation mode 2) instead of buttons. */
    public static boolean hasGestureBar(Context context) {
        // An unset setting reads as 0 and therefore counts as button navigation.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The flag is looked up by name, and an id of 0, when the resource is not found, counts as
        // no bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    public static float getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // getDimension keeps the fraction, unlike getSystemDimension below, which gives whole
        // pixels.
        return id != 0 ? res.getDimension(id) : 0f;
    }

    public static int getNavigationBarWidth(Context context) {
        return getSystemDimension(context, "navigation_bar_width");
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /** The space the status bar takes at the top of the screen. */
    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    private static int getSystemDimension(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getDimensionPixelSize rounds to whole pixels, and a name that is not found gives 0.
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
