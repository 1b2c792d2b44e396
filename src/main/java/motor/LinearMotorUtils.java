/*
 * Queries the vibrator service on every call; the result is true only when a vibrator exists and
 * reports amplitude control.
 */
package motor;

import android.content.Context;
import android.os.Vibrator;

import app.tasks.AppContext;

/** Tells whether the device vibrates through a linear motor (one with amplitude control). */
public final class LinearMotorUtils {

    private LinearMotorUtils() {
    }

    public static boolean isLinearMotorSupported() {
        Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // hasAmplitudeControl exists from API 26 on; the null check covers devices that return no
        // vibrator service.
        return vibrator != null && vibrator.hasVibrator() && vibrator.hasAmplitudeControl();
    }
}
