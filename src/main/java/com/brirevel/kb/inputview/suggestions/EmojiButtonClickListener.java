/*
 * On a click, sends CODE_EMOJI to the keyboard's input dispatcher with -1 for both coordinates.
 * When no keyboard or input controller is registered, the click does nothing.
 */
package com.brirevel.kb.inputview.suggestions;

import android.view.View;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;

/** The strip's emoji button: sends the emoji key (-33) through the keyboard's action listener. */
final class EmojiButtonClickListener implements View.OnClickListener {
    static final int CODE_EMOJI = -33;

    @Override
    public void onClick(View view) {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (ime != null && ime.inputController != null) {
            ime.inputController.inputDispatcher.onCodeInput(CODE_EMOJI, -1, -1, false);
        }
    }
}
