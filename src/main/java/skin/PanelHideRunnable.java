/*
 * Keeps BaseConfig's skin folder but answers root() with a separate path.
 */
package skin;

import android.content.Context;

/**
 * A skin kept in skinDir whose files are read from skinPath instead: a folder of the app's assets
 * when it starts with "assets", a file path otherwise.
 */
public class PanelHideRunnable extends BaseConfig {
    public final String skinPath;

    public PanelHideRunnable(Context context, String id, int type, String skinDir, String skinPath) {
        super(context, id, type, skinDir);
        this.skinPath = skinPath;
    }

    @Override
    protected String root() {
        // BaseConfig still receives skinDir; wherever root() is asked, this gives skinPath
        // instead.
        return skinPath;
    }
}
