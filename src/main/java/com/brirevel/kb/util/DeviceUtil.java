/*
 * Answers device and screen questions from AppContext's configuration, the package manager and
 * system services. isPadDevice and isFlipDevice combine the live tablet test with a cached hinge
 * check. isWindowResized keeps the last seen size between calls, so its answer depends on when it
 * was last called.
 */
package com.brirevel.kb.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import app.tasks.AppContext;

/**
 * Device queries. A tablet is a screen of the large size class or bigger (the class the app calls
 * "pad"); a foldable is a device with a hinge sensor. Both are read from the application's current
 * configuration, so an unfolded foldable counts as a tablet screen while it is open.
 */
public class DeviceUtil {
    /**
     * Stays null until the first isFoldable call, then holds the cached answer.
     */
    private static Boolean foldable;
    /**
     * Screen size in dp from the previous isWindowResized call; 0 means there has been no call
     * yet.
     */
    private static int lastScreenWidthDp;
    private static int lastScreenHeightDp;

    protected DeviceUtil() {
    }

    private static Configuration configuration() {
        return AppContext.getInstance().getResources().getConfiguration();
    }

    /** The current screen is of the large size class or bigger. */
    public static boolean isTablet() {
        // The size bits hold ordered values (small, normal, large, xlarge), so comparing with >=
        // LARGE takes both large and xlarge.
        return (configuration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A tablet that is not a foldable. Pads keep the standard keyboard: no floating, one-handed or
     * soft-bar mode.
     */
    public static boolean isPadDevice() {
        return isTablet() && !isFoldable();
    }

    /** The device has a hinge, read once. */
    public static boolean isFoldable() {
        // The feature check runs once; later calls reuse the stored result.
        if (foldable == null) {
            foldable = AppContext.getInstance().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
        }
        return foldable;
    }

    /** A foldable showing a phone-sized screen (a flip phone, or a foldable while it is closed). */
    public static boolean isFlipDevice() {
        return isFoldable() && !isTablet();
    }

    /**
     * True when the screen size in dp differs from the one seen at the previous call; the first
     * call only records it.
     */
    public static synchronized boolean isWindowResized() {
        Configuration config = configuration();
        // A first call at 411x891 dp finds the stored width 0 and returns false. A later call at
        // 891x411 dp returns true and stores the new size. If the configuration reports width 0,
        // the next call acts like a first call.
        boolean resized = lastScreenWidthDp != 0
                && (config.screenWidthDp != lastScreenWidthDp || config.screenHeightDp != lastScreenHeightDp);
        lastScreenWidthDp = config.screenWidthDp;
        lastScreenHeightDp = config.screenHeightDp;
        return resized;
    }

    /** Maker, model and Android release, e.g. "Google_Pixel 7_14". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    public static boolean isNightMode(Context context) {
        // Only the night bits are compared, so UI_MODE_NIGHT_UNDEFINED counts as not night.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** A low-RAM device, where the heavy panels (stickers, gifs, search) stay off. */
    public static boolean isLimitedDevice() {
        ActivityManager am = (ActivityManager) AppContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not low-RAM.
        return am != null && am.isLowRamDevice();
    }

    /** Whether the system shows a software navigation bar. */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The flag is looked up by name in the platform's resources; when it is not found the id
        // is 0 and the answer is false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }
}
