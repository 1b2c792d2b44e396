/*
 * Returns the build flavor's constant, so the default is fixed at build time rather than stored.
 */
package share;

import com.config.AppFlavorConfig;

/** The data-sharing state a new install starts with. */
public final class ShareDefaults {

    private ShareDefaults() {
    }

    public static boolean isEnabledByDefault() {
        return AppFlavorConfig.DEFAULT_SHARE_STATUS_ENABLED;
    }
}
