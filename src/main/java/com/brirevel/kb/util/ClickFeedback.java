/*
 * Gives panel taps the same optional vibration and click sound as keys. Two boolean settings drive
 * this, read from the default shared preferences on every call.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Key feedback for taps in the keyboard's panels: a vibration when "vibrate_on" is set and a key
 * click when "sound_on" is set, as for the keys themselves.
 */
public final class ClickFeedback {
    private ClickFeedback() {
    }

    public static void perform(View view) {
        Context context = view.getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both settings default to false, so a missing setting means no feedback.
        if (prefs.getBoolean("vibrate_on", false)) {
            // FLAG_IGNORE_GLOBAL_SETTING makes the view vibrate even when the system's touch
            // feedback is off, so only this app's setting decides.
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (prefs.getBoolean("sound_on", false)) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // getSystemService may return null; in that case the click sound is skipped.
            if (audioManager != null) {
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
            }
        }
    }
}
