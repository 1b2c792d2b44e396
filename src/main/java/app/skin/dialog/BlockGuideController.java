/*
 * Stores the Activator given at construction, unchanged, for the guide's button to call with a
 * Context.
 */
package app.skin.dialog;

import android.content.Context;

/** Holds what the block guide's button activates. */
public class BlockGuideController {
    /** The action the guide leads to. */
    public interface Activator {
        void activate(Context context);
    }

    public final Activator activator;

    public BlockGuideController(Activator activator) {
        this.activator = activator;
    }
}
