/*
 * Each check reads its boolean preference at call time through PrefUtils with
 * AppContext.getInstance(), so a settings change takes effect on the next call without any cache.
 * The single instance is reachable both as the instance field and through getInstance.
 */
package feature;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** Switches of keyboard features that their settings turn on and off. */
public final class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();
    public static final FeatureFlags instance = INSTANCE;

    private FeatureFlags() {
    }

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    /** Whether the number row is on (the "key_number_row_enabled" setting, off by default). */
    public static boolean isNumberRowEnabled() {
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_number_row_enabled", false);
    }

    /** Whether the toolbar's settings panel features are on (the "key_mushroom_feature_enabled" setting, off by default). */
    public boolean isEnabled() {
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_mushroom_feature_enabled", false);
    }
}
