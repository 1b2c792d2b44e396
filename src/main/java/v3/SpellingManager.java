/*
 * Wraps one ErrorHandler and reports whether it holds words; a null holder counts as having none.
 */
package v3;

/** Tells whether the candidate bar's current words hold any suggestion. */
public final class SpellingManager {
    public final ErrorHandler words;

    public SpellingManager(ErrorHandler words) {
        this.words = words;
    }

    public boolean hasSuggestions() {
        return words != null && !words.isEmpty();
    }
}
