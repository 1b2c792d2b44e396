/*
 * Holds one emoji string that never changes; getEmojiId returns the same value as the field.
 */
package adapter;

/** The tag of an emoji cell: the emoji it shows (read by Kotlin callers as emojiId). */
public final class EmojiItem {
    public final String emoji;

    public EmojiItem(String emoji) {
        this.emoji = emoji;
    }

    public String getEmojiId() {
        return emoji;
    }
}
