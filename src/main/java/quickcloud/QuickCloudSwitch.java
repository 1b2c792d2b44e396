/*
 * Two static reads: a boolean from the cloud config, which is off when absent, and the current
 * subtype stored in the preferences.
 */
package quickcloud;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;

/** The cloud config's quick cloud-input switch and the keyboard it is used on. */
public final class QuickCloudSwitch {

    private QuickCloudSwitch() {
    }

    public static boolean isOn() {
        return AppPrefs.getBoolean("keyboard_quick_cloud_switch", false);
    }

    /** The keyboard (subtype) in use. */
    public static String getKeyboard() {
        // When no subtype has been stored, it answers en_US.
        return PrefUtils.getString(AppContext.getInstance(), "key_current_subtype", "en_US");
    }
}
