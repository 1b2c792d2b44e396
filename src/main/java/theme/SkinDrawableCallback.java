/*
 * Logs a warning tagged with the skin id when onLoadFailed is called; it holds no other state.
 */
package theme;

import android.util.Log;

/**
 * Told when the background picture of a file skin could not be read.
 */
public class SkinDrawableCallback {
    public final String skinId;

    public SkinDrawableCallback(String skinId) {
        this.skinId = skinId;
    }

    public void onLoadFailed() {
        Log.w("SkinDrawableCallback", "skin background not readable: " + skinId);
    }
}
