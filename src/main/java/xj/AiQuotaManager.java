/*
 * Tracks the one quota popup; the single instance is reached through Provider.
 */
package xj;

import android.widget.PopupWindow;

/** The AI quota notice: the popup that tells the user the AI quota is used up, while it is up. */
public final class AiQuotaManager {
    /** The popup shown now; null when none is. */
    public PopupWindow popup;

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            // The reference is dropped after dismissing, so isShowing then returns false and a
            // second dismiss does nothing.
            popup = null;
        }
    }

    public static final class Provider {
        /**
         * Created when Provider is first used, because the JVM initializes a nested class on its
         * first access.
         */
        private static final AiQuotaManager INSTANCE = new AiQuotaManager();

        private Provider() {
        }

        public static AiQuotaManager get() {
            return INSTANCE;
        }
    }
}
