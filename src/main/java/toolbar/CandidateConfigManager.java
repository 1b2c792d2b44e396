/*
 * Loads the saved toolbar order through CustomToolbarConfig, keeps it as configItems, and derives
 * menuItems as every entry of ToolbarConfig.allItems whose key is not in that order. ensureLoaded
 * does the load once per process, using the version stored by the previous load. saveMenuOrder
 * rebuilds the order from the toolbar's slots plus the grid, saves it and recomputes both lists.
 * All state is held in static fields, so every caller shares one view.
 */
package toolbar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.keyboard.toolbar.ToolbarConfigSaver;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import candidate.menu.BaseCandidateItem;

/**
 * The custom toolbar's entries (while "key_custom_toolbar_switch" is on). configItems is the saved
 * order ("key_toolbar_icon_config"): the first getToolbarCapacity() entries are the toolbar's, the
 * rest overflow into the settings grid. menuItems are the entries not in the saved order.
 */
public final class CandidateConfigManager {
    public static List<BaseCandidateItem> configItems = new ArrayList<>();
    public static List<BaseCandidateItem> menuItems = new ArrayList<>();
    /** Set until the stored config version has been applied once. */
    public static boolean needsVersionCheck = true;
    /** Saved entries past the toolbar's capacity are shown in the settings grid. */
    public static boolean overflowEnabled = true;
    /**
     * Set only by applyConfigVersion and checked by ensureLoaded, so calling applyConfigVersion
     * directly also counts as the one load.
     */
    private static boolean loaded;

    /** Loads the saved order once (for the stored config version). */
    public static void ensureLoaded() {
        if (!loaded) {
            applyConfigVersion(storedVersion());
        }
    }

    /** The config version stored by the last load ("key_candidate_config_version"); 0 for none. */
    public static int storedVersion() {
        try {
            // A stored value that is not a number, for example "v2", falls back to 0 like a
            // missing one.
            return Integer.parseInt(PrefUtils.getString(AppContext.getInstance(), "key_candidate_config_version", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Loads the saved order for the config version, and the entries left out of it. */
    public static void applyConfigVersion(int version) {
        // This also writes the version back to preferences, so storedVersion returns it next time.
        CustomToolbarConfig.loadConfig(version);
        // The full item list is loaded only once; without it menuItems below would come out empty.
        if (ToolbarConfig.allItems.isEmpty()) {
            ToolbarConfig.loadToolbarConfig(version);
        }
        // A copy is stored, so later changes to configItems leave CustomToolbarConfig.items alone.
        setConfig(new ArrayList<>(CustomToolbarConfig.items));
        loaded = true;
    }

    private static void setConfig(List<BaseCandidateItem> config) {
        configItems = config;
        // Matching is by key, so an entry in the order and an allItems entry with the same key
        // count as one. Example: order [a, b] and allItems [a, b, c, d] give menuItems [c, d].
        HashSet<String> keys = new HashSet<>();
        for (BaseCandidateItem item : config) {
            keys.add(item.key);
        }
        ArrayList<BaseCandidateItem> rest = new ArrayList<>();
        for (Object item : ToolbarConfig.allItems) {
            if (!keys.contains(((BaseCandidateItem) item).key)) {
                rest.add((BaseCandidateItem) item);
            }
        }
        menuItems = rest;
    }

    public static int getToolbarCapacity() {
        return ToolbarConfig.getMaxIconCount();
    }

    /** The entries the user took off the toolbar and the grid ("key_toolbar_hidden_config"). */
    public static List<BaseCandidateItem> getHiddenItems() {
        String hidden = PrefUtils.getString(AppContext.getInstance(), "key_toolbar_hidden_config", "");
        if (TextUtils.isEmpty(hidden)) {
            return new ArrayList<>();
        }
        // Keys are split on commas as stored; turning them into items is left to toItemList.
        return ToolbarItemsKt.toItemList(Arrays.asList(hidden.split(",")));
    }

    /**
     * Saves the settings grid's order: the toolbar's entries stay first, the grid's follow in
     * their new order.
     */
    public static synchronized void saveMenuOrder(List<BaseCandidateItem> gridItems) {
        ensureLoaded();
        // The first capacity entries, or fewer if the saved order is shorter, keep their slots;
        // the subList is copied, so the new list does not depend on configItems.
        ArrayList<BaseCandidateItem> order = new ArrayList<>(configItems.subList(0, Math.min(getToolbarCapacity(), configItems.size())));
        HashSet<String> keys = new HashSet<>();
        for (BaseCandidateItem item : order) {
            // "empty" placeholders stay in the toolbar part but are not added as keys, so a grid
            // entry keyed "empty" is still appended.
            if (!"empty".equals(item.key)) {
                keys.add(item.key);
            }
        }
        for (BaseCandidateItem item : gridItems) {
            // add returns false for a key already present, so grid entries already on the toolbar,
            // or repeated in the grid, are dropped. Example: capacity 2, toolbar [a, b] and grid
            // [b, c, a, d] give [a, b, c, d].
            if (keys.add(item.key)) {
                order.add(item);
            }
        }
        // Saved before the in-memory lists are replaced; afterwards CustomToolbarConfig.items and
        // configItems are the same list object.
        new ToolbarConfigSaver(order).call();
        CustomToolbarConfig.items = order;
        setConfig(order);
    }
}
