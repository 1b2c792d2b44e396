/*
 * Each create call returns a new dialog on the given context, with a translucent, untitled system
 * theme.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

/** Makes the bare, untitled, see-through dialogs the keyboard shows over its window. */
public final class DialogFactory {
    public final Context context;

    public DialogFactory(Context context) {
        this.context = context;
    }

    /** A new dialog; cancelable says whether back and a touch outside close it. */
    public Dialog create(boolean cancelable) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(cancelable);
        // Both are set from one flag, so back and an outside touch always agree.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
