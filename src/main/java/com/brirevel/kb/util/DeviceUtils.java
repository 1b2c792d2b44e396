/*
 * Turns the system vibrator lookup into a yes or no answer.
 */
package com.brirevel.kb.util;

/** Whether the device can vibrate; the rest of the device checks are {@link DeviceUtil}'s. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True when the device can vibrate for key presses. */
    public static boolean isSupported(android.content.Context context) {
        android.os.Vibrator vibrator = (android.os.Vibrator) context.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        // A missing vibrator service and one without hardware both give false.
        return vibrator != null && vibrator.hasVibrator();
    }
}
