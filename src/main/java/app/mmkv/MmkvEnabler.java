/*
 * Resolves one boolean flag once, when the class is first loaded. The flavour default is replaced
 * by the stored preference, and that by the override store when it is enabled. Later changes to
 * the preference are not seen by isEnabled in the same process.
 */
package app.mmkv;

import com.config.CommonFlavorConfig;

import app.skin.util.PrefUtils;

import app.tasks.AppContext;

import app.overrides.PrefOverrides;

public final class MmkvEnabler {

    public static boolean enabled;

    static {
        enabled = CommonFlavorConfig.ENABLE_MMKV;
        // 优先取 SharedPreferences 中的值
        enabled = PrefUtils.getBoolean(
                AppContext.getInstance().getApplicationContext(), "key_mmkv_enable_flag", CommonFlavorConfig.ENABLE_MMKV);

        if (PrefOverrides.isEnabled()) {
            // 覆盖配置生效时，以覆盖配置中的值为准
            enabled = PrefOverrides.getBoolean("key_mmkv_enable_flag", enabled);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
