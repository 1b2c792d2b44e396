/*
 * Moves the stored list of opened pack names between the preferences and GalleryDataManager's
 * shared data list. load replaces the shared list with what is stored. save merges the shared list
 * into what is stored, writes the union back and makes it the shared list. Both hand the resulting
 * names to the callback as PackageEntry items, on the calling thread, before returning.
 */
package com.brirevel.kb.skins.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.skin.util.PrefUtils;
import callback.DataCallback;

/** Loads and saves the gallery's stored package list and hands it to a callback as PackageEntry items. */
public class GalleryData {
    private final Context context;

    public GalleryData(Context context) {
        this.context = context;
    }

    /** Reads the list stored under key into the manager's data and gives it to the callback. */
    public void load(String key, DataCallback callback) {
        GalleryDataManager manager = GalleryDataManager.getInstance();
        // Cleared first, so a failed parse below leaves the list empty rather than holding names
        // from an earlier load.
        manager.data.clear();
        try {
            JSONArray stored = new JSONArray(PrefUtils.getString(context, key, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                // Only the JSONArray constructor can throw here, and optString does not, so a
                // readable array is copied in full.
                manager.data.add(stored.optString(i));
            }
        } catch (JSONException e) {
            // Unreadable stored text counts as an empty list.
        }
        // The stored list has just been read, so no further reload is pending.
        manager.setForceLoad(false);
        callback.onResult(GalleryDataManager.toEntries(manager.data));
    }

    /**
     * Writes the manager's data under key, keeping the names stored there since the load, then
     * gives the stored list to the callback.
     */
    public void save(String key, DataCallback callback) {
        GalleryDataManager manager = GalleryDataManager.getInstance();
        List<String> packages = new ArrayList<>();
        try {
            // Read again instead of trusting the shared list, so names written under key since the
            // last load are kept.
            JSONArray stored = new JSONArray(PrefUtils.getString(context, key, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                packages.add(stored.optString(i));
            }
        } catch (JSONException e) {
            // Unreadable stored text is replaced.
        }
        // Stored names keep their order and new ones are appended once each: stored [a, b] with
        // data [b, c] gives [a, b, c].
        for (String p : manager.data) {
            if (!packages.contains(p)) {
                packages.add(p);
            }
        }
        PrefUtils.putString(context, key, new JSONArray(packages).toString());
        // The shared list now matches what was written.
        manager.data.clear();
        manager.data.addAll(packages);
        callback.onResult(GalleryDataManager.toEntries(packages));
    }
}
