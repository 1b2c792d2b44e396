/*
 * Defers to DensityUtils.isTablet, so both give the same answer for a context.
 */
package device;

import android.content.Context;

import display.DensityUtils;

/** Facts about the device. */
public final class DeviceChecker {
    private DeviceChecker() {
    }

    /** A tablet is a device whose shorter side is at least 600 dp. */
    public static boolean isTablet(Context context) {
        return DensityUtils.isTablet(context);
    }
}
