/*
 * Value object for one round of suggestions. The constructor hands the entry lists, the
 * auto-correct flag and the input style to the strip's superclass. It also keeps the same list
 * objects typed as Entry lists, plus the validity flag, the obsolete flag and the sequence number.
 * Entry adds scoring and origin data to each word.
 */
package v3;

import app.keyboard.dictionary.DictionaryKindRegistry;

import java.util.ArrayList;

/**
 * The suggested words for what is being typed, as the dictionary answers them and the suggestion
 * strip shows them. The shared EMPTY instance stands for "no suggestions".
 */
public final class ErrorHandler extends latin.SuggestedWords {
    // EMPTY, inputStyle, willAutoCorrect and isEmpty() are latin.SuggestedWords', the strip's name for this class.

    public final ArrayList<Entry> entries;
    /** The engine's answer before any reordering, when the engine keeps one. */
    public final ArrayList<Entry> rawEntries;
    /** Whether the typed word is itself a dictionary word. */
    public final boolean typedWordValid;
    public final boolean obsolete;
    public final int sequenceNumber;

    public ErrorHandler(ArrayList<Entry> entries, ArrayList<Entry> rawEntries, boolean typedWordValid,
            boolean willAutoCorrect, boolean obsolete, int inputStyle, int sequenceNumber) {
        // The raw casts let lists of Entry pass where the superclass expects its own list type,
        // while the fields below keep the Entry-typed references.
        super((ArrayList) entries, (ArrayList) rawEntries, willAutoCorrect, inputStyle);
        this.entries = entries;
        this.rawEntries = rawEntries;
        this.typedWordValid = typedWordValid;
        this.obsolete = obsolete;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public String toString() {
        // Entries print through Entry.toString, so the list shows only words, such as [the, they].
        // rawEntries, obsolete and sequenceNumber are left out.
        return "ErrorHandler{entries=" + this.entries + ", typedWordValid=" + this.typedWordValid
                + ", willAutoCorrect=" + this.willAutoCorrect + "}";
    }

    /** One suggested word. */
    public static final class Entry extends latin.SuggestedWords.SuggestedWordInfo {
        public final int score;
        /**
         * The dictionary kind that produced the word, as DictionaryKindRegistry names it.
         */
        public final DictionaryKindRegistry.Kind source;
        public final int indexOfTouchPointOfSecondWord;
        public final int autoCommitFirstWordConfidence;
        public final boolean fromCloud;
        /** The text the strip shows for the word. */
        public final String displayText;

        public Entry(String word, int score, int kind, DictionaryKindRegistry.Kind source,
                int indexOfTouchPointOfSecondWord, int autoCommitFirstWordConfidence, boolean fromCloud,
                int flags, String displayText) {
            // word, kind and flags go to the superclass, which holds the word read by toString.
            // The score and the other fields live only here.
            super(word, kind, flags);
            this.score = score;
            this.source = source;
            this.indexOfTouchPointOfSecondWord = indexOfTouchPointOfSecondWord;
            this.autoCommitFirstWordConfidence = autoCommitFirstWordConfidence;
            this.fromCloud = fromCloud;
            this.displayText = displayText;
        }

        @Override
        public String toString() {
            // Returns the bare word, not displayText.
            return this.word;
        }
    }
}
