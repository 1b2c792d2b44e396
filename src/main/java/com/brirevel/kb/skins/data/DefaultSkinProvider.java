/*
 * Builds the two built-in skins from two parallel arrays of ids and preview resources.
 * SkinGalleryData calls it for KEY.
 */
package com.brirevel.kb.skins.data;

import com.brirevel.kb.R;

import java.util.ArrayList;
import java.util.List;

import sn.DefaultSkin;

/** The skins built into the app: the white default and the black one. */
public final class DefaultSkinProvider {
    public static final String KEY = "com.brirevel.kb.skins.data.DefaultSkinProvider";
    /**
     * Parallel to skinResIds: index i of both arrays describes the same skin. getSkins loops over
     * this array's length, so skinResIds must be at least as long.
     */
    private static final String[] SKIN_IDS = {"preff", "black"};
    /** The preview of each built-in skin, in the order of its ids. */
    public static final int[] skinResIds = {R.drawable.skin_preview_default_white, R.drawable.skin_preview_default_black};

    private DefaultSkinProvider() {
    }

    public static List<DefaultSkin> getSkins() {
        List<DefaultSkin> skins = new ArrayList<>();
        for (int i = 0; i < SKIN_IDS.length; i++) {
            skins.add(new DefaultSkin(SKIN_IDS[i], "res:///" + skinResIds[i]));
        }
        return skins;
    }
}
