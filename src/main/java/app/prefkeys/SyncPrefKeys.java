/*
 * Two preference file names; the second reuses KeyValueStore.FILE, so renaming that file renames
 * this one too.
 */
package app.prefkeys;

import app.store.KeyValueStore;

/** The preference files that follow the account: the sync store and the key-value store. */
public final class SyncPrefKeys {
    public static final String PRIMARY_KEY = "sync_prefs";
    public static final String SECONDARY_KEY = KeyValueStore.FILE;

    private SyncPrefKeys() {
    }
}
