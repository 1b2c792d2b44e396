/*
 * Contract for a dialog source: build it, say whether it is enabled, give its type.
 */
package app.dialog2;

import android.app.Dialog;

public interface DialogFactory {
    Dialog createDialog();
    boolean isEnabled();
    public int getType();
}
