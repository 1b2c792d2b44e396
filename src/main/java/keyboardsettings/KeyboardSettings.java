/*
 * Reads the default shared preferences once, at construction, into a KeyboardSettingValues. A new
 * instance is needed to see later changes.
 */
package keyboardsettings;

import android.content.Context;
import android.preference.PreferenceManager;

/** The keyboard's settings; values are read when this is made. */
public final class KeyboardSettings {
    public final KeyboardSettingValues values;

    public KeyboardSettings(Context context) {
        this.values = new KeyboardSettingValues(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
