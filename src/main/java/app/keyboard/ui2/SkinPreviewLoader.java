/*
 * Runnable that checks a skin's directory for its box, icon, share and landscape preview files,
 * then decides whether to load the skin's resources and which callback will report the outcome.
 */
package app.keyboard.ui2;

import android.graphics.drawable.Drawable;

import helper.FileUtil;
import app.paths.PathUtils;
import app.strings.NameFormatter;
import theme.SpecialTheme;

public final class SkinPreviewLoader implements Runnable {
    public final SpecialTheme host;

    public SkinPreviewLoader(SpecialTheme host) {
        this.host = host;
    }

    @Override
    public final void run() {
        SpecialTheme host = this.host;
        String skinName = host.skinName;
        String skinDir = host.skinDir;
        // The three file names are built from the skin name, and each is then combined with the
        // skin directory.
        String box = NameFormatter.format("skin_", skinName, "_box");
        String icon = NameFormatter.format("skin_", skinName, "_icon");
        String share = NameFormatter.format("skin_", skinName, "_share");
        String boxPath = NameFormatter.format(skinDir, "/", box);
        String iconPath = NameFormatter.format(skinDir, "/", icon);
        String sharePath = NameFormatter.format(skinDir, "/", share);
        String landPreviewPath = PathUtils.join(skinDir, "/apk_banner_preview");
        // All four files must exist; if any one is missing, the resources are loaded with the
        // error callback.
        if (FileUtil.exists(boxPath) && FileUtil.exists(iconPath) && FileUtil.exists(sharePath) && FileUtil.exists(landPreviewPath)) {
            Drawable background = host.getDrawable("keyboard", "background");
            Drawable candidate = host.getDrawable("candidate", "background");
            Drawable convenient = host.getDrawable("convenient", "background");
            // When all three backgrounds are already available, nothing is loaded or reported.
            if (background != null && candidate != null && convenient != null)
                return;
            // Passes the keyboard background, which may be null, so the success callback can
            // choose its statistic codes by whether it was present before loading.
            host.loadResources(new SkinPreviewSuccessCallback(background));
            return;
        } else {
            host.loadResources(new SkinPreviewErrorCallback());
        }

    }
}
