package com.brirevel.kb.util;

/**
 * The name some callers use for {@link DeviceUtil}; the methods are the same ones.
 */
public final class DeviceUtils extends DeviceUtil {
    private DeviceUtils() {
    }

    /** True when the device can vibrate for key presses. */
    public static boolean isSupported(android.content.Context context) {
        android.os.Vibrator vibrator = (android.os.Vibrator) context.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator();
    }
}
