package feature;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Switches of keyboard features that their settings turn on and off. */
public final class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    private FeatureFlags() {
    }

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    /** Whether the number row is on (the "key_number_row_enabled" setting, off by default). */
    public static boolean isNumberRowEnabled() {
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_number_row_enabled", false);
    }
}
