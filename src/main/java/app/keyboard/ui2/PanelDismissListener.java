/*
 * When the dialog is dismissed, tells the switcher's current grammar-check session, if there is
 * one, to set key -16's state to true.
 */
package app.keyboard.ui2;

import android.content.DialogInterface;

public final class PanelDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface arg0) {
        GrammarCheckSession wa = InputViewSwitcher.INSTANCE.candidateController;
        if (null != wa)
            wa.setKeyState(-16, true);
    }
}
