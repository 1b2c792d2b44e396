/*
 * Keyboard actions that read or set the share and emoji-update preferences and reach the current
 * IME's controllers through InputViewSwitcher. Each method that depends on the IME checks first
 * for a missing IME or controller, and in that case does nothing or returns false.
 */
package app.keyboard.ui;

import android.app.Dialog;

import config.KeyboardActions;
import app.tasks.AppContext;
import app.dialog2.MessageHandlerHub;
import ui.InputMediator;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import share.ShareConfig;

import com.brirevel.kb.LatinIME;

public final class SymbolPanelActions implements KeyboardActions {

    public static SymbolPanelActions create() {
        return new SymbolPanelActions();
    }

    public final boolean isShareEnabled() {
        ShareConfig.Companion.getInstance();
        // Stays off unless the "key_share_status_enabled" preference has been set to true.
        return PrefUtils.getBoolean(AppContext.getInstance(), "key_share_status_enabled", false);
    }

    public final boolean isCandidateActive(int candidateId) {
        InputViewSwitcher sw = InputViewSwitcher.INSTANCE;
        GrammarCheckSession candidates = sw.candidateController;
        // True only when a candidate session exists and its sessionType equals the given id.
        return candidates != null && candidates.sessionType == candidateId;
    }

    public final void resetInputView() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (ime != null) {
            InputMediator imc = ime.inputController;
            if (imc != null) {
                imc.reset();
            }
        }
    }

    public final void markEmojiUpdateShown() {
        ShareConfig.Companion.getInstance();
        // Sets the flag to true; nothing in this class clears it.
        PrefUtils.putBoolean(AppContext.getInstance(), "key_had_show_update_emoji_before", true);
    }

    public final void showDialog(Dialog dialog) {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (ime != null) {
            MessageHandlerHub mhh = ime.imeSettings;
            if (mhh != null) {
                // The dialog is dropped silently when there is no IME or no settings hub.
                mhh.showDialog(dialog);
            }
        }
    }
}
