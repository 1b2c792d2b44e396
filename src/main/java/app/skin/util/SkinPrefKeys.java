/*
 * A file name constant kept separate from the default preferences file.
 */
package app.skin.util;

/** The preference file the skin process keeps its own settings in. */
public final class SkinPrefKeys {
    public static final String KEY = "skin_process_prefs";

    private SkinPrefKeys() {
    }
}
