/*
 * On tap, rebinds the emoji menu item to the menu's emojiView, with the input method's dispatcher
 * as listener and the red point flag passed as true.
 */
package app.keyboard.toolbar;

import android.view.View;

import candidate.menu.EmojiMenuItem;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import app.keyboard.ui2.InputViewSwitcher;
import ui.KeyboardActionListener;

public final class EmojiItemClickListener implements android.view.View.OnClickListener {

    public final EmojiMenuItem emojiItem;

    public final CandidateMenuView menuView;

    public EmojiItemClickListener(EmojiMenuItem emojiItem, CandidateMenuView menuView) {
        this.emojiItem = emojiItem;
        this.menuView = menuView;
    }

    @Override
    public final void onClick(View view) {
        EmojiMenuItem emojiItem = this.emojiItem;
        CandidateMenuView menuView = this.menuView;
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        // With no input method available the tap does nothing, since there is no dispatcher to
        // bind.
        if (ime != null) {
            KeyboardActionListener listener = ime.inputController.inputDispatcher;
            emojiItem.bindItem(menuView.emojiView, listener, true);
        }
    }
}
