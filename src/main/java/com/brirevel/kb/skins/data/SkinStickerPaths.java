/*
 * Builds the file path of a skin's sticker zip under the app's external skin_sticker folder.
 */
package com.brirevel.kb.skins.data;

import android.content.Context;

import com.brirevel.kb.common.util.ExternalStrageUtil;

/** Where a skin's sticker zip is kept. */
public final class SkinStickerPaths {
    private SkinStickerPaths() {
    }

    /** "<app folder>/skin_sticker/<skinId>.zip". */
    public static String getStickerZipPath(Context context, String skinId) {
        // Skin id abc gives .../skin_sticker/abc.zip. The id is used as given, without escaping.
        return ExternalStrageUtil.getExternalDir(context, "skin_sticker").getPath() + "/" + skinId + ".zip";
    }
}
