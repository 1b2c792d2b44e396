/*
 * Holds the sticker gallery's single shared state: the list of opened pack names and a reload
 * flag. GalleryData reads and writes both directly. toEntries turns names into PackageEntry items
 * for callbacks.
 */
package com.brirevel.kb.skins.data;

import com.brirevel.kb.util.AppPackages;

import java.util.ArrayList;
import java.util.List;

import entry.PackageEntry;

/** The sticker gallery's stored data: the packs the user already opened from the store. */
public final class GalleryDataManager {
    /** Preference key of the opened packs: a JSON array of lowercase package names. */
    public static final String KEY = "key_sticker_apk_click_list";
    /** Prefix of the sticker packs' packages. */
    public static final String PACKAGE_PREFIX = AppPackages.prefix;

    private static final GalleryDataManager INSTANCE = new GalleryDataManager();

    /** The package names last loaded. */
    public final List<String> data = new ArrayList<>();
    /** Set when the next load must read the stored list again. */
    public boolean forceLoad;

    public static GalleryDataManager getInstance() {
        return INSTANCE;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    /**
     * Makes one entry per name, in the given order. Duplicates and empty names are kept as they
     * are.
     */
    public static List<PackageEntry> toEntries(List<String> packages) {
        List<PackageEntry> entries = new ArrayList<>();
        for (String p : packages) {
            entries.add(new PackageEntry(p));
        }
        return entries;
    }
}
