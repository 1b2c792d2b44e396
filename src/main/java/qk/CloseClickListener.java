/*
 * Looks up the keyboard service through the switcher and asks it to hide itself. When no service
 * is set, the click does nothing.
 */
package qk;

import android.view.View;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * The close button of the desk-mode bar: hides the keyboard.
 */
public final class CloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
        if (latinIme != null) {
            // Flags of 0 ask for a plain hide with no extra conditions.
            latinIme.requestHideSelf(0);
        }
    }
}
