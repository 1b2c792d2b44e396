/*
 * Static reads and writes of preference switches. Consent, stored as key_share_status_enabled, is
 * off by default and save turns it on. The crash-report switch is on by default but also needs
 * AppContext.crashReportAllowed. The two Boolean fields are caches that other classes fill;
 * nothing here sets them.
 */
package app.crash;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * The user's GDPR consent for the features that need it (keyboard search and the like). Consent is
 * given once, from one of the consent prompts, and kept in the preferences.
 */
public final class CrashSwitchCache {
    /** The crash-report switch ("key_crash_report_switch"), read once by CrashReportInit; null until then. */
    public static Boolean cachedSwitch;

    /** The account-login switch ("key_ugc_account_login_switch"), read once by LoginDialog; null until then. */
    public static Boolean loginSwitch;

    /** Whether this build offers sign-in: the flavor's login switch. */
    public static boolean isLoginSupported() {
        return com.config.AppFlavorConfig.IS_ENABLE_UGC_LOGIN;
    }

    /** True once the user has consented: the data-sharing switch that the other consent checks read. */
    public static boolean isEnabled() {
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_share_status_enabled", false);
    }

    /** Whether crash reports go out: allowed for this build and the user's switch (on by default) on. */
    public static boolean getGlobalSwitch() {
        // Both conditions are checked on every call; this method does not read or fill
        // cachedSwitch.
        return AppContext.crashReportAllowed
                && PrefUtils.getBoolean(AppContext.getInstance(), "key_crash_report_switch", true);
    }

    /** Records consent, given from the named prompt, as the data-sharing switch. */
    public static void save(String source) {
        // The source names which prompt gave consent; the value saved is always true, so this
        // method cannot withdraw consent.
        com.brirevel.kb.util.ShareDataUtils.saveShareStatus(AppContext.getInstance(), source, true);
    }
}
