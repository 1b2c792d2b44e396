/*
 * Tells whether the system clipboard service exists, looking it up through the application
 * context; instanceof also gives false when the lookup returns null.
 */
package clipboard;

import android.content.ClipboardManager;
import android.content.Context;

import app.tasks.AppContext;

/**
 * The system clipboard as the toolbar's clipboard button needs it.
 */
public final class ClipboardHolder {

    public static final class Manager {
        /** True when the system offers a clipboard, so the clipboard panel can work. */
        public static boolean isAvailable() {
            return AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) instanceof ClipboardManager;
        }
    }
}
