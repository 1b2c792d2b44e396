package app.dialog;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/** State of the downloaded and ad-unlocked sticker packs. */
public final class StickerManager {
    /** Packages unlocked by a reward video, joined by "|"; stored under key_video_sticker_pkgs. */
    public static String videoStickerPkgs = "";

    private StickerManager() {
    }

    /** Reloads the unlocked packages from the preferences. */
    public static void refresh() {
        videoStickerPkgs = PrefUtils.getString(AppContext.getContext(), "key_video_sticker_pkgs", "");
    }
}
