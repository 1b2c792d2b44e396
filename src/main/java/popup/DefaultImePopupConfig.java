/*
 * Parses the config JSON into an instance and copies its enable field into a static flag, so
 * isEnabled reads the flag without parsing again.
 */
package popup;

import app.tasks.AppPrefs;

/**
 * The cloud config of the prompt to make this keyboard the default one, the JSON under
 * "default_ime_popup_config" ({"enable": true}); off unless configured. load() reads it again.
 */
public final class DefaultImePopupConfig {
    /**
     * volatile, so a load on one thread is seen by isEnabled on another.
     */
    private static volatile boolean enabled;

    private boolean enable;

    private DefaultImePopupConfig() {
    }

    public static void load() {
        DefaultImePopupConfig config = AppPrefs.getConfig(DefaultImePopupConfig.class, "default_ime_popup_config");
        // A null config turns the flag off.
        enabled = config != null && config.enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
