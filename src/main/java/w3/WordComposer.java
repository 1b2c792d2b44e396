/*
 * Stores the word as a StringBuilder of code points, so an empty builder means nothing is being
 * composed.
 */
package w3;

/** The word being typed, one code point per key. */
public final class WordComposer {
    private final StringBuilder word = new StringBuilder();

    public void add(int codePoint) {
        this.word.appendCodePoint(codePoint);
    }

    /** Removes the last code point typed. */
    public void deleteLast() {
        int length = this.word.length();
        if (length > 0) {
            // offsetByCodePoints steps back one whole code point: for "a" plus an emoji outside
            // the BMP, length 3 gives 1, leaving "a"; an empty word is left unchanged.
            this.word.setLength(this.word.offsetByCodePoints(length, -1));
        }
    }

    public void reset() {
        this.word.setLength(0);
    }

    /** True while a word is being typed. */
    public boolean isActive() {
        return this.word.length() > 0;
    }

    public String getWord() {
        return this.word.toString();
    }

    /** Set while the word comes from a gesture (batch input); typed words never set it. */
    public boolean isBatchMode;
    /** The gesture's touch points while isBatchMode is set. */
    public final latin.InputPointers inputPointers = new latin.InputPointers();
    /** The word a separator would commit in place of this one, or null for none. */
    public CharSequence autoCorrection;
}
