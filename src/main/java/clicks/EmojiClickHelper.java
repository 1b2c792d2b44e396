package clicks;

import android.view.View;

import com.brirevel.kb.LatinIME;

import emoji.EmojiCommitter;
import feedback.SymbolKeyFeedback;

/** The key feedback (vibration, click sound) of a tap on an emoji in the keyboard's panels. */
public final class EmojiClickHelper {
    private EmojiClickHelper() {
    }

    public static void onEmojiClick() {
        SymbolKeyFeedback.play();
    }

    /** A tap on an emoji item: the key feedback, then the emoji goes to the field (EmojiCommitter). */
    public static void onItemClick(LatinIME ime, String emoji, View view, String source, boolean fromPanel) {
        onEmojiClick();
        EmojiCommitter.commit(ime, emoji, view, source, fromPanel);
    }
}
