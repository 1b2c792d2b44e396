package prefs;

import app.skin.util.PrefUtils;

/**
 * Another name of {@link PrefUtils}, used by some callers; every member is PrefUtils'.
 */
public final class PreferenceUtils extends PrefUtils {

    private PreferenceUtils() {
    }
}
