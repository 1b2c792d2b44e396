/*
 * Callbacks through which the symbol and sticker panels reach the keyboard: sharing, candidates,
 * input view resets and dialogs.
 */
package config;

import android.app.Dialog;

/** Actions the symbol and sticker panels ask of the keyboard. */
public interface KeyboardActions {
    boolean isShareEnabled();

    boolean isCandidateActive(int candidateId);

    void resetInputView();

    void markEmojiUpdateShown();

    void showDialog(Dialog dialog);
}
