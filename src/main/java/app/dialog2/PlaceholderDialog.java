/*
 * Type 13 dialog that builds nothing: createDialog reads the themed context and always returns
 * null.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.ContextThemeWrapper;

import app.keyboard.ui2.InputViewSwitcher;

public final class PlaceholderDialog extends BaseDialog {
    @Override
    public final int getType() {
        return 13;
    }

    @Override
    public final Dialog createDialog() {
        ContextThemeWrapper themed = InputViewSwitcher.INSTANCE.themedContext;
        return null;
    }
}
