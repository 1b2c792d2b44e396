/*
 * Counts and tests emoji by code point, within the ranges U+1F000–U+1FAFF, U+2600–U+27BF and
 * U+2B00–U+2BFF.
 */
package emoji;

/** Emoji tests on text: pictographs, miscellaneous symbols and dingbats. */
public final class EmojiUtils {
    private EmojiUtils() {
    }

    /** The number of emoji code points in text; 0 for null. */
    public static int countEmoji(CharSequence text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        // Steps by whole code points, so a surrogate pair counts once: "a😀b" gives 1.
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            if (isEmoji(codePoint)) {
                count++;
            }
            i += Character.charCount(codePoint);
        }
        return count;
    }

    /** True for a char that is an emoji itself or starts one (a high surrogate of the emoji planes). */
    public static boolean isEmojiChar(char c) {
        // High surrogates D83C–D83E lead every code point from U+1F000 to U+1FBFF. A lone char can
        // only match the two ranges below U+10000.
        return (c >= 0xD83C && c <= 0xD83E) || isEmoji(c);
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF);
    }
}
