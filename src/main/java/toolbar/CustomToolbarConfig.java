/*
 * Reads the comma-separated key list from preferences, turns it into items with
 * ToolbarItemsKt.toItemList, and records the config version it was loaded for.
 */
package toolbar;

import android.content.Context;

import com.config.AppFlavorConfig;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import candidate.menu.BaseCandidateItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The toolbar order the user arranged, used while the custom toolbar switch is on. The order is
 * kept as comma-separated item keys in "key_toolbar_icon_config" (written by ToolbarConfigSaver).
 */
public final class CustomToolbarConfig {
    /** The toolbar entries, in order. */
    public static List<? extends BaseCandidateItem> items = new ArrayList<>();
    /** Set when the order changed (a new order saved, or an old cache unlike the defaults). */
    public static boolean configChanged;

    private CustomToolbarConfig() {
    }

    /** Loads the stored order, storing the new-user default first when there is none. */
    public static void loadConfig(int version) {
        Context context = AppContext.getContext();
        PrefUtils.putString(context, "key_candidate_config_version", String.valueOf(version));
        String config = PrefUtils.getString(context, "key_toolbar_icon_config", "");
        // An empty or missing value is replaced by the flavour's new-user default and written
        // back, so later loads read it from preferences.
        if (config == null || config.length() == 0) {
            config = AppFlavorConfig.TOOLBAR_ICON_CONFIG_NEW_USER;
            PrefUtils.putString(context, "key_toolbar_icon_config", config);
        }
        items = ToolbarItemsKt.toItemList(Arrays.asList(config.split(",")));
        // A fresh load counts as unchanged, whatever configChanged held before.
        configChanged = false;
    }
}
