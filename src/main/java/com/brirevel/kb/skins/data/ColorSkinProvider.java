/*
 * Lists the user's custom skins by handing the internal theme folder to SkinFolders, which builds
 * one CustomSkin per subfolder. SkinGalleryData asks for this list through the shared instance
 * when its key is KEY.
 */
package com.brirevel.kb.skins.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sn.CustomSkin;
import storage.ThemePaths;

/** The user's custom skins: one folder each in the custom-skin folder, named by the skin's id. */
public final class ColorSkinProvider {
    public static final String KEY = "com.brirevel.kb.skins.data.d";
    public static final ColorSkinProvider instance = new ColorSkinProvider();

    private ColorSkinProvider() {
    }

    /** Newest first; a folder's preview.png is its picture. */
    public List<CustomSkin> getSkins() {
        // ThemePaths gives the folder as a String path. A missing or unreadable folder gives an
        // empty list, not an error.
        return SkinFolders.list(new File(ThemePaths.getInternalDir()), CustomSkin::new);
    }
}
