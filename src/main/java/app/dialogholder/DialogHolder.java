package app.dialogholder;

import android.app.Dialog;

/** Holds the dialog a screen shows, so a close button can dismiss it and let it go. */
public class DialogHolder {
    /** The dialog shown; null when none. */
    public Dialog dialog;
}
