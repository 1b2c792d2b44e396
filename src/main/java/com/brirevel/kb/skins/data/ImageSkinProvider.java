/*
 * Lists downloaded gallery skins by scanning the app's files/gallery_skin folder through
 * SkinFolders. Each subfolder becomes a GallerySkin with its folder name as id.
 */
package com.brirevel.kb.skins.data;

import java.io.File;
import java.util.List;

import app.tasks.AppContext;
import sn.GallerySkin;

/** Skins downloaded from the skin gallery, one folder each under files/gallery_skin. */
public final class ImageSkinProvider {
    public static final String KEY = "com.brirevel.kb.skins.data.e";
    /** Where these skins come from: 1, the online gallery. */
    public static final int sourceType = 1;

    private ImageSkinProvider() {
    }

    public static List<GallerySkin> getSkins() {
        // A missing gallery_skin folder gives an empty list.
        return SkinFolders.list(new File(AppContext.getContext().getFilesDir(), "gallery_skin"), GallerySkin::new);
    }
}
