package candidate.menu;

import android.app.Dialog;

/**
 * Holds the dialog a menu item has open, so that the back key and its dismissal can reach it.
 */
public class ErrorHandler {
    /** The open dialog, or null. */
    public Dialog dialog;
}
