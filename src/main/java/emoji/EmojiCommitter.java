/*
 * Commits an emoji by calling commitText on ime.imeComponents.inputLogic with false as its second
 * argument. The view, source and fromPanel arguments do not change what is committed.
 */
package emoji;

import android.view.View;

import com.brirevel.kb.LatinIME;

/**
 * Commits an emoji to the field through the IME's input logic, which ends the word being composed
 * first and then writes the emoji through the input connection.
 */
public final class EmojiCommitter {
    private EmojiCommitter() {
    }

    /**
     * view (may be null), source (the page or key the emoji came from) and fromPanel tell where
     * the emoji was picked; the commit is the same for all.
     */
    public static void commit(LatinIME ime, String emoji, View view, String source, boolean fromPanel) {
        ime.imeComponents.inputLogic.commitText(emoji, false);
    }
}
