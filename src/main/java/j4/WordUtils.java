/*
 * Static helper that measures a word by how many letters and digits it contains.
 */
package j4;

/**
 * Word helpers for suggestions.
 */
public final class WordUtils {
    private WordUtils() {
    }

    /** Counts the letters and digits in the word; an emoji or symbol has none. */
    public static int countValidChars(CharSequence word) {
        if (word == null) {
            return 0;
        }
        int count = 0;
        // Steps by code point, not by char, so a surrogate pair is looked at once. For "a😀1" the
        // count is 2: a and 1 count, the emoji does not.
        for (int i = 0; i < word.length(); ) {
            int codePoint = Character.codePointAt(word, i);
            if (Character.isLetterOrDigit(codePoint)) {
                count++;
            }
            i += Character.charCount(codePoint);
        }
        return count;
    }
}
