/*
 * Reads four boolean preferences once in the constructor and keeps them as finals. Later changes
 * to the preferences are not seen by an existing instance.
 */
package keyboardsettings;

import android.content.SharedPreferences;

/** The keyboard's feedback and typing switches as the preferences hold them. */
public final class KeyboardSettingValues {
    public final boolean soundEnabled;
    public final boolean vibrationEnabled;
    /** Key previews pop up on press. */
    public final boolean popupEnabled;
    /** The first letter of a sentence is a capital. */
    public final boolean autoCapitalizationEnabled;

    public KeyboardSettingValues(SharedPreferences prefs) {
        // When a preference was never written, sound and vibration default to off and key popups
        // and auto-capitalisation to on.
        this.soundEnabled = prefs.getBoolean("sound_on", false);
        this.vibrationEnabled = prefs.getBoolean("vibrate_on", false);
        this.popupEnabled = prefs.getBoolean("popup_on", true);
        this.autoCapitalizationEnabled = prefs.getBoolean("auto_cap", true);
    }
}
