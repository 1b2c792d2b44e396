package clicks;

import feedback.SymbolKeyFeedback;

/** The key feedback (vibration, click sound) of a tap on an emoji in the keyboard's panels. */
public final class EmojiClickHelper {
    private EmojiClickHelper() {
    }

    public static void onEmojiClick() {
        SymbolKeyFeedback.play();
    }
}
