/*
 * Clears the stored pending skin update list once the user accepts the updates.
 */
package com.brirevel.kb.skins.data;

import android.content.Context;

import org.json.JSONArray;

import app.skin.util.PrefUtils;

/**
 * Takes the user's yes to the pending skin updates.
 */
public final class SkinUpdater {

    /**
     * Accepts the listed updates: the pending list is consumed, so the update prompt is not offered
     * for it again. Fetching the new skin files belongs to the skin store's download code, which
     * this tree does not hold.
     */
    public static void updateSkins(Context context, JSONArray skins) {
        // An empty array leaves the stored list as it is. Any non-empty array clears the whole
        // key, not only the listed skins.
        if (skins.length() > 0) {
            PrefUtils.putString(context, "key_skin_update_list", "");
        }
    }
}
