/*
 * A shared mutable registry. The single INSTANCE carries the root view, the feature state and the
 * context holder, while scaleEnabled and extraHeight are static and read through static getters.
 * Nothing here writes them, so they mean no scaling and zero extra height until other code sets
 * them.
 */
package feature;

import android.content.Context;

/**
 * State of the keyboard's size features: the context of the view hosting the keyboard, whether
 * the keys' area is scaled (resize.FloatingHolder.heightScale) and the extra height shown above
 * the keyboard.
 */
public final class FeatureRegistry {
    public static final FeatureRegistry INSTANCE = new FeatureRegistry();
    /** The input view's root, laid out again when a feature view over it goes. */
    public android.view.View rootView;
    /** The keyboard service the features run in. */
    public host.FeatureState state;
    public static boolean scaleEnabled = false;
    public static int extraHeight = 0;

    /** Holds the context of the keyboard's host view; null before one is set. */
    public ContextHolder contextHolder;

    public static boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public static int getExtraHeight() {
        return extraHeight;
    }

    /**
     * Immutable; changing the context means setting a new holder.
     */
    public static final class ContextHolder {
        public final Context context;

        public ContextHolder(Context context) {
            this.context = context;
        }
    }
}
