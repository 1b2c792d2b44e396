package keyboardsettings;

import android.content.Context;
import android.preference.PreferenceManager;

/** The keyboard's settings; values (also read as current) are read when this is made. */
public final class KeyboardSettings {
    public final KeyboardSettingValues values, current;

    public KeyboardSettings(Context context) {
        this.values = this.current = new KeyboardSettingValues(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
