package app.crash;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * The user's GDPR consent for the features that need it (keyboard search and the like). Consent is
 * given once, from one of the consent prompts, and kept in the preferences.
 */
public final class CrashSwitchCache {

    /** True once the user has consented. */
    public static boolean isEnabled() {
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_gdpr_agreed", false);
    }

    /** Records consent, given from the named prompt; lifts the consent gate. */
    public static void disable(String source) {
        save(source);
    }

    /** Records consent, given from the named prompt. */
    public static void save(String source) {
        PrefUtils.putBoolean(AppContext.getInstance(), "key_gdpr_agreed", true);
        PrefUtils.putString(AppContext.getInstance(), "key_gdpr_agreed_from", source);
    }
}
