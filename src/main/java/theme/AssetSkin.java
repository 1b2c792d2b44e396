/*
 * Adds nothing to SkinConfig and passes every argument up unchanged, so its class is its only
 * difference from a plain SkinConfig.
 */
package theme;

import android.content.Context;

/**
 * A skin unpacked from the app's assets into its folder; its background picture is read from
 * that folder (InputView.reloadBackground).
 */
public class AssetSkin extends SkinConfig {
    public AssetSkin(Context context, String id, int type, String skinName, String basePath, String backupDir) {
        super(context, id, type, skinName, basePath, backupDir);
    }
}
