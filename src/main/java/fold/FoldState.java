/*
 * Reads the current configuration to decide whether a foldable device is on its narrow screen.
 */
package fold;

import android.content.res.Configuration;

import com.brirevel.kb.util.KeyboardUtil;

import app.tasks.AppContext;

/**
 * The fold state of a foldable device: folded means it runs on its small (phone-sized) screen.
 */
public final class FoldState {

    public static boolean isFolded() {
        // A device that does not fold is never folded, however narrow its screen.
        if (!KeyboardUtil.isFoldDevice()) {
            return false;
        }
        Configuration configuration = AppContext.getInstance().getResources().getConfiguration();
        // A folded cover screen 411 dp wide counts as folded, and an unfolded inner screen 673 dp
        // wide does not.
        return configuration.smallestScreenWidthDp < 600;
    }
}
