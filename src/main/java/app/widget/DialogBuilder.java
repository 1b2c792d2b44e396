/*
 * Makes a Dialog on the given context with the title feature removed, optionally with a
 * transparent window background; both build overloads call create.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Builds the plain dialogs shown over the keyboard: no title, and a transparent window background
 * when the content draws its own.
 */
public final class DialogBuilder {
    public final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog create(boolean transparent) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before any content is set, which is why it runs here,
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow may return null, so the background is set only when a window exists.
        if (transparent && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /** A plain dialog (create(false)). */
    public Dialog build() {
        return create(false);
    }

    /** Same as create. */
    public Dialog build(boolean transparent) {
        return create(transparent);
    }
}
