/*
 * One shared instance stands over a static map, and getReadOnly and getMutable return that same
 * object. An entry put through either is therefore seen through the other at once.
 */
package config;

import java.util.HashMap;
import java.util.Map;

import override.OverrideEntry;

/**
 * Setting values that stand in for the stored ones, by preference key (an override.OverrideEntry
 * each). Settings screens read a value through getReadOnly and register one through getMutable.
 */
public final class SettingsOverrides {
    /**
     * Every value must be an OverrideEntry, because getOverride casts what it reads and anything
     * else under a key makes that cast throw.
     */
    public static final Map<String, Object> overrides = new HashMap<>();
    private static final SettingsOverrides INSTANCE = new SettingsOverrides();

    public static SettingsOverrides getReadOnly() {
        return INSTANCE;
    }

    public static SettingsOverrides getMutable() {
        return INSTANCE;
    }

    /** The registered int for the key, or the stored value given when none is registered. */
    public int getOverride(String key, int stored) {
        OverrideEntry entry = (OverrideEntry) overrides.get(key);
        // A missing key, or an entry whose value is not an Integer, falls back to the stored value
        // the caller passed.
        return entry != null && entry.value instanceof Integer ? (Integer) entry.value : stored;
    }

    public void putOverride(String key, boolean value) {
        overrides.put(key, new OverrideEntry(value));
    }
}
