/*
 * One shared instance carries the translation reset, which writes false to both preference keys
 * through PrefUtils with the application context.
 */
package translate;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Settings of the translation, which sends the typed text to the server. */
public final class ConverterManager {
    public static final ConverterManager instance = new ConverterManager();

    /**
     * Private, so instance is the only object of this class.
     */
    private ConverterManager() {
    }

    /** Turns translation off and drops the user's agreement to it, so it asks again. */
    public void clearSettingData() {
        PrefUtils.putBoolean(AppContext.getInstance(), "key_translate_switch", false);
        PrefUtils.putBoolean(AppContext.getInstance(), "key_translate_user_agree", false);
    }
}
