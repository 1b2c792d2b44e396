/*
 * Picks the word to highlight on the strip from a suggestion list, with no state of its own.
 */
package suggestionbar;

import latin.SuggestedWords;

/** Picks the strip's current word: the one a separator would commit, which the strip highlights. */
public final class HighlightWordResolver {
    private HighlightWordResolver() {
    }

    /**
     * The engine's first word for a gesture or when it will auto-correct, else the typed word
     * when the list carries it, else null (no current word).
     */
    public static String resolve(SuggestedWords words, boolean batchMode) {
        // A null list and an empty list both mean there is no current word.
        if (words == null || words.isEmpty()) {
            return null;
        }
        // In gesture mode, and when auto-correct will apply, the top candidate is what gets
        // committed, so it is the word at index 0.
        if (batchMode || words.willAutoCorrect) {
            return words.getWord(0);
        }
        // Otherwise the typed word stays. A list without typed-word info gives null.
        return words.typedWordInfo != null ? words.typedWordInfo.word : null;
    }
}
