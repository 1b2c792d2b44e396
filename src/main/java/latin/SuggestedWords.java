/*
 * Holds the list of words the strip shows, together with flags describing how the list was made,
 * and one nested SuggestedWordInfo for each word. infoList is reordered in place through moveWord,
 * while rawInfoList keeps the engine's order. Each SuggestedWordInfo works out isTyped,
 * isCorrectedWord and isEmoji once, in its constructor, from its word and kind.
 */
package latin;

import java.util.ArrayList;

/**
 * The suggested words as the suggestion strip reads and reorders them. The key path's
 * v3.ErrorHandler is the one kind there is, so EMPTY is its shared empty instance.
 */
public abstract class SuggestedWords {
    /**
     * A single instance is shared by every caller, so words added to its list would show wherever
     * EMPTY is used.
     */
    public static final v3.ErrorHandler EMPTY = new v3.ErrorHandler(new ArrayList<>(), null, false, false, false, 0, -1);

    /** The words in strip order; the strip reorders this list in place. */
    public final ArrayList<SuggestedWordInfo> infoList;
    /** The engine's answer before any reordering, or null. */
    public final ArrayList<SuggestedWordInfo> rawInfoList;
    public boolean willAutoCorrect;
    public final int inputStyle;
    /** Set when the words stay visible during batch (gesture) input. */
    public boolean keepVisible;
    /** Set when slot 0 holds a cloud word. */
    public boolean hasCloudWord;
    /** Set when the first word is highlighted whatever the current word is. */
    public boolean highlightFirst;
    public SuggestedWordInfo typedWordInfo;
    /** Raw words not shown yet, offered in turn when a shown word is dragged to the trash. */
    public ArrayList<SuggestedWordInfo> replacementList;
    public boolean hasEmojiReplacement;

    protected SuggestedWords(ArrayList<SuggestedWordInfo> infoList, ArrayList<SuggestedWordInfo> rawInfoList,
            boolean willAutoCorrect, int inputStyle) {
        this.infoList = infoList;
        this.rawInfoList = rawInfoList;
        this.willAutoCorrect = willAutoCorrect;
        this.inputStyle = inputStyle;
    }

    public boolean isEmpty() {
        // A null infoList counts as empty here, while getInfo and getWord would throw on it.
        return this.infoList == null || this.infoList.isEmpty();
    }

    public SuggestedWordInfo getInfo(int index) {
        // index must lie within 0 to size minus 1 of infoList, otherwise IndexOutOfBoundsException
        // is thrown.
        return this.infoList.get(index);
    }

    public String getWord(int index) {
        return this.infoList.get(index).word;
    }

    /** Moves info to index; a word not in the list yet is inserted there. */
    public void moveWord(SuggestedWordInfo info, int index) {
        // SuggestedWordInfo does not override equals, so remove takes out this very object. The
        // index is counted after the removal, so moving the word at 0 to 2 in [a,b,c] gives
        // [b,c,a]. A word that is not in the list yet needs an index no greater than the size.
        this.infoList.remove(info);
        this.infoList.add(index, info);
    }

    /** The input style as the statistics report it. */
    public static int toReportType(int inputStyle) {
        // Returns the style unchanged, because the report uses the same numbers.
        return inputStyle;
    }

    /** One suggested word. */
    public static class SuggestedWordInfo {
        public static final int KIND_TYPED = 0;
        public static final int KIND_CORRECTION = 1;

        public final String word;
        /** The kind of suggestion, e.g. a dictionary completion or a clipboard text (16). */
        public final int kind;
        public final int flags;
        /** The slot the word is shown in. */
        public int index;
        public int inputStyle;
        public boolean isTyped;
        public boolean isCorrectedWord;
        public boolean isEmoji;
        /** A fixed word keeps its slot when emoji are moved. */
        public boolean isFixed;
        public boolean isRecommended;
        public boolean isCorrectedPrediction;
        public boolean isSentencePrediction;
        public boolean correctionApplied;
        public String cloudPath;
        public int cloudId;

        public SuggestedWordInfo(String word, int kind, int flags) {
            this.word = word;
            this.kind = kind;
            this.flags = flags;
            // The two flags are set from the kind once; they are plain fields, so later changes to
            // them do not follow the kind.
            this.isTyped = kind == KIND_TYPED;
            this.isCorrectedWord = kind == KIND_CORRECTION;
            // isEmoji is true when emoji.EmojiUtils counts at least one emoji in the word.
            this.isEmoji = emoji.EmojiUtils.countEmoji(word) > 0;
        }

        /** True when the word is of that kind or carries that flag bit. */
        public boolean hasFlag(int flag) {
            // The kind is matched by equality and the flags bit by bit. So
            // hasFlag(KIND_CORRECTION) is true for kind 1 or for any flags with bit 1 set, while
            // hasFlag(0) is true only for kind 0.
            return this.kind == flag || (this.flags & flag) != 0;
        }
    }
}
