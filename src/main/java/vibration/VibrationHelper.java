/*
 * Sends one vibration of the chosen length at the device's default strength through the system
 * Vibrator.
 */
package vibration;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.tasks.AppContext;

/** Plays a sample vibration, for example while the user sets the vibration length. */
public final class VibrationHelper {

    private VibrationHelper() {
    }

    /** One vibration of the given length in ms; nothing for a length below 1 or no vibrator. */
    public static void vibrate(int durationMs) {
        Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The length check also matters because VibrationEffect.createOneShot throws
        // IllegalArgumentException for a length of 0 or less.
        if (vibrator == null || durationMs <= 0) {
            return;
        }
        vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
