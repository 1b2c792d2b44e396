/*
 * Carries a skin package's name and folder, and reports through a ResourceLoadCallback whether
 * that folder exists.
 */
package theme;

import android.content.Context;

/**
 * A theme that comes as a skin package: its files live in skinDir and are named after skinName.
 */
public class SpecialTheme extends ConfigItem {
    public final String skinName;
    public final String skinDir;

    public SpecialTheme(Context context, String id, int type, String skinName, String skinDir) {
        super(context, id, type);
        this.skinName = skinName;
        this.skinDir = skinDir;
    }

    /** Loads the skin package's files: the callback hears onLoaded when skinDir is there, else onLoadFailed. */
    public void loadResources(jo.ResourceLoadCallback callback) {
        // Only checks that skinDir is an existing directory; a null or missing path, or a plain
        // file, goes to onLoadFailed. Both outcomes call back synchronously on the caller's
        // thread.
        if (skinDir != null && new java.io.File(skinDir).isDirectory()) {
            callback.onLoaded(this);
        } else {
            callback.onLoadFailed();
        }
    }
}
