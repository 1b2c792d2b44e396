/*
 * Opens the language picker on click by building a LangSelectDialog on the current LatinIME and
 * handing it to that IME's MessageHandlerHub to show.
 */
package translate;

import android.app.Dialog;
import android.view.View;

import app.dialog2.MessageHandlerHub;
import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.LatinIME;

public final class OpenLangSelectClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        LatinIME latinIme = switcher.latinIme;
        if (latinIme != null) {
            MessageHandlerHub imeSettings = latinIme.imeSettings;
            if (imeSettings != null) {
                Dialog dialog = new LangSelectDialog(latinIme).createDialog();
                // createDialog returns null when the window, the input view or either language
                // list is missing, and in that case nothing is shown.
                if (dialog != null) {
                    imeSettings.showDialog(dialog);
                }
            }
        }
    }
}
