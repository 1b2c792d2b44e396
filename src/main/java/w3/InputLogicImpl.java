/*
 * Routes every key and every committed text through a WordComposer that holds the word being
 * typed. It mirrors that word into the field as composing text through the InputConnectionTracker
 * and records where the word sits in the shared ComposingRange. Each change to the word goes
 * through updateComposing, which also asks SuggestionHost for suggestions. Every path that ends a
 * word goes through resetComposing, which empties the composer, sets the range to -1 and clears
 * the composing flags together, so these stay in step.
 */
package w3;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.utils.InputTypeChecks;

import v3.ErrorHandler;
import v3.InputConnectionTracker;
import v3.InputStateInfo;

/**
 * The input logic: letters typed in a text field are composed into a word, shown as the field's
 * composing text, and the dictionary is asked for suggestions for it; any other character, space
 * and enter finish the word first. Delete (-5) takes back one character. Fields that take no free
 * text (passwords, numbers, phones) get every character committed at once.
 */
public final class InputLogicImpl implements InputLogic {
    public static final int CODE_DELETE = -5;
    public static final int CODE_ENTER = '\n';
    /**
     * Space has no branch of its own: as a non-letter it takes onCodeInput's commit path, which
     * finishes the word first.
     */
    public static final int CODE_SPACE = ' ';

    public final h4.ConnectionComponents connection;
    public final a4.TextState textState;
    public final ui.InputMediator mediator;
    public final ai.InputComponents components;
    /**
     * It is told of every key before that key is handled, of each new composing word, and of each
     * suggestion result.
     */
    public final app.keyboard.ui.PredictionController inputListener;
    /**
     * All edits to the field go through this tracker, which is built on the mediator's ime.
     */
    public final InputConnectionTracker connectionTracker;
    public final WordComposer composer = new WordComposer();
    /** Set by a field of the keyboard's own when its cursor moved back while no word was being composed. */
    public boolean cursorMovedBackward;

    /**
     * Returns the same composer as getWordComposer.
     */
    public WordComposer wordComposer() {
        return composer;
    }
    /** The composing region in the field: the input snapshot's range, kept here as it changes. */
    public final a4.ComposingRange composingState;
    public final SuggestionHost suggestionHost;
    /**
     * Its composing flag mirrors whether the composer holds a word; getInputState hands out this
     * same object.
     */
    private final InputStateInfo inputState = new InputStateInfo();
    /** Set while a composed word waits to be committed. */
    public boolean pendingCommit;
    /** Set while a batch of edits (a gesture) is being applied. */
    public boolean batchMode;
    /** The subtype's composing processor, null for plain letters. */
    public String composingProcessor;
    /** The suggestions the strip shows now. */
    public ErrorHandler suggestedWords = ErrorHandler.EMPTY;
    /** Set when a word was picked on the strip: the next letter puts a space after it first. */
    public boolean justPicked;
    /** The space state; the strip's search commit turns 3 into 2. */
    public int spaceState;
    /** Set by the strip's search commit; while set, that commit resets the composing state again. */
    public boolean composingPending;
    /** Cleared by the strip's search commit. */
    public boolean needsRestart;

    public InputLogicImpl(h4.ConnectionComponents connection, a4.TextState textState, ui.InputMediator mediator,
            ai.InputComponents components, app.keyboard.ui.PredictionController inputListener) {
        this.connection = connection;
        this.textState = textState;
        this.mediator = mediator;
        this.components = components;
        this.inputListener = inputListener;
        this.connectionTracker = new InputConnectionTracker(mediator.ime);
        // This is the snapshot's own range object, so the start and end set here are what other
        // holders of the snapshot read.
        this.composingState = mediator.inputStateHolder.snapshot.composingRange;
        // The host keeps this instance and reads the composer, components, mediator and
        // inputListener from it when a request runs.
        this.suggestionHost = new SuggestionHost(this);
    }

    @Override
    public void onCodeInput(int code, boolean isRepeat) {
        // Every code is reported to the listener first, including codes that no branch below
        // handles.
        this.inputListener.onKeyEvent(new keyevents.KeyEventInfo(code));
        // The flag is read and cleared before dispatch, so only the very next key can act on it;
        // any key other than a word-starting letter simply drops it.
        boolean afterPick = this.justPicked;
        this.justPicked = false;
        // Codes of zero or below, other than delete, fall through every branch and change nothing
        // in the field.
        if (code == CODE_DELETE) {
            onDelete();
        } else if (code == CODE_ENTER) {
            finishComposing();
            onEnter();
        } else if (code > 0) {
            // When canCompose is false, a letter takes the commit branch just as punctuation does.
            if (Character.isLetter(code) && canCompose()) {
                if (!this.composer.isActive()) {
                    if (afterPick) {
                        this.connectionTracker.commitText(" ", 1, true);
                    }
                    // The word starts at the cursor, measured as the length of up to 10000 chars
                    // before it, after the space above has been committed; for example, with "Hi "
                    // before the cursor, start is 3.
                    this.composingState.start = this.connectionTracker.getTextBeforeCursor(10000, 0).length();
                }
                this.composer.add(code);
                updateComposing();
            } else {
                // The pending word is finished first, so the character lands after it;
                // Character.toChars gives two chars for a code point above U+FFFF.
                finishComposing();
                this.connectionTracker.commitText(new String(Character.toChars(code)), 1, true);
                this.mediator.clearSuggestions();
            }
        }
    }

    @Override
    public void commitText(CharSequence text, boolean replaceComposing) {
        this.justPicked = false;
        // The composer is dropped without finishing the field's composing text, so that text is
        // still open when the commit below runs; on this path the strip is not cleared.
        if (replaceComposing && this.composer.isActive()) {
            resetComposing(this.composingState, false, false);
        } else {
            finishComposing();
        }
        this.connectionTracker.commitText(text, 1, true);
    }

    private void onDelete() {
        // While a word is being composed, delete edits the composer and re-sends the composing
        // text instead of deleting in the field.
        if (this.composer.isActive()) {
            this.composer.deleteLast();
            if (this.composer.isActive()) {
                updateComposing();
            } else {
                // The last letter is gone: the empty composing text removes the word from the
                // field before the composing is finished, so nothing is left behind.
                this.connectionTracker.setComposingText("", 1);
                resetComposing(this.composingState, true, true);
            }
            return;
        }
        // Two chars are enough to tell whether the character before the cursor is a surrogate
        // pair; an empty read deletes nothing.
        CharSequence before = this.connectionTracker.getTextBeforeCursor(2, 0);
        int length = before.length();
        if (length == 0) {
            return;
        }
        // A character outside the BMP is two chars, deleted together.
        int count = length == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1)) ? 2 : 1;
        // For example, "a" followed by an emoji outside the BMP reads as two surrogates and count
        // is 2, while "ab" gives 1.
        this.connectionTracker.deleteText(count, false, 0, 0);
    }

    /** Enter performs the field's action when it has one, otherwise it starts a new line. */
    private void onEnter() {
        EditorInfo editorInfo = this.connection.getEditorInfo();
        // With no editor, imeOptions is 0, meaning no action and no flag, so enter commits a
        // newline.
        int imeOptions = editorInfo != null ? editorInfo.imeOptions : 0;
        int action = imeOptions & EditorInfo.IME_MASK_ACTION;
        // An action such as search or send is performed unless the field sets
        // IME_FLAG_NO_ENTER_ACTION; NONE and UNSPECIFIED are not treated as actions.
        if ((imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
            this.connectionTracker.performEditorAction(action);
        } else {
            this.connectionTracker.commitText("\n", 1, true);
        }
        this.mediator.clearSuggestions();
    }

    /** Letters are composed in text fields that take free text. */
    private boolean canCompose() {
        EditorInfo editorInfo = this.connection.getEditorInfo();
        // Returns false when there is no editor or when the connection reports the input as
        // restricted.
        return editorInfo != null && InputTypeChecks.isTextInput(editorInfo.inputType) && !this.connection.isInputRestricted();
    }

    private void updateComposing() {
        String word = this.composer.getWord();
        this.connectionTracker.setComposingText(word, 1);
        // End is counted in UTF-16 chars, like start: start 3 and word "ab" give end 5, and a
        // letter outside the BMP adds 2.
        this.composingState.end = this.composingState.start + word.length();
        // These three flags mark the word as pending; resetComposing clears all of them together.
        this.inputState.composing = true;
        this.mediator.inputStateHolder.composingSnapshot.inputting = true;
        this.pendingCommit = true;
        this.inputListener.onComposingText(word);
        // Suggestions are requested on every change, even for a one-letter word; requests
        // overtaken by further typing are dropped when they run.
        this.suggestionHost.request(word);
    }

    /** Leaves the word being typed in the field as typed. */
    private void finishComposing() {
        if (this.composer.isActive()) {
            resetComposing(this.composingState, true, true);
        }
    }

    /**
     * Ends the composing: the word is dropped from the composer and the range cleared. With
     * finishInField the composing text is left in the field as it stands; with clearSuggestions
     * the strip is cleared.
     */
    public void resetComposing(a4.ComposingRange range, boolean finishInField, boolean clearSuggestions) {
        if (finishInField) {
            // Without finishInField the field's composing region stays open, which commitText's
            // replacing path relies on.
            this.connectionTracker.finishComposing();
        }
        this.composer.reset();
        // Setting both ends to -1 marks that no word is being composed.
        range.start = -1;
        range.end = -1;
        this.inputState.composing = false;
        this.mediator.inputStateHolder.composingSnapshot.inputting = false;
        this.pendingCommit = false;
        if (clearSuggestions) {
            this.mediator.clearSuggestions();
        }
    }

    /**
     * Ends the composing as above (the word left in the field with finishInField, the strip
     * cleared) and reads up to beforeLength and afterLength characters around the cursor into the
     * text cache again (flags as in InputConnection.getTextBeforeCursor).
     */
    public void resetComposing(int beforeLength, boolean finishInField, int afterLength, int flags) {
        // The strip is always cleared here, and the composing is ended before the cache is
        // reloaded from the field.
        resetComposing(this.composingState, finishInField, true);
        this.connectionTracker.reloadTextCache(beforeLength, true, afterLength, flags);
    }

    /** Clears the input state (gesture and composing flags); with resetShift the shift too. */
    public void resetInputState(boolean resetShift) {
        this.inputState.gestureInput = false;
        // Composing is recomputed from the composer rather than cleared, so a word still being
        // typed stays marked.
        this.inputState.composing = this.composer.isActive();
        if (resetShift) {
            this.mediator.inputStateHolder.shiftMode = z3.Callback.SHIFT_OFF;
        }
    }

    public void setComposingProcessor(String composingProcessor) {
        this.composingProcessor = composingProcessor;
    }

    public void setSuggestions(ErrorHandler suggestedWords) {
        // Null becomes EMPTY, so readers of suggestedWords never see null.
        this.suggestedWords = suggestedWords != null ? suggestedWords : ErrorHandler.EMPTY;
    }

    public WordComposer getWordComposer() {
        return this.composer;
    }

    /** The text a search starts with: currentWord when set, else the word being typed, else null. */
    public String getSearchText(String currentWord) {
        // TextUtils.isEmpty treats "" like null, so an empty currentWord falls back to the
        // composer's word.
        if (!TextUtils.isEmpty(currentWord)) {
            return currentWord;
        }
        return this.composer.isActive() ? this.composer.getWord() : null;
    }

    /** The code points typed for the word being composed. */
    public int[] getInputCodes() {
        // These are code points, not chars: a letter outside the BMP is one entry, and an empty
        // word gives an empty array.
        return this.composer.getWord().codePoints().toArray();
    }

    public InputStateInfo getInputState() {
        return this.inputState;
    }

    /** The shift mode held in the state holder (z3.Callback.SHIFT_*). */
    public int getShiftMode() {
        return this.mediator.inputStateHolder.shiftMode;
    }

    /**
     * The capitalization the field asks for at the cursor (TextUtils.CAP_MODE_* flags), 0 while a
     * word is being composed or when the field asks for none.
     */
    public int getKeyboardState(a4.ComposingRange range) {
        if (range != null && range.isActive()) {
            return 0;
        }
        EditorInfo editorInfo = this.connection.getEditorInfo();
        // The tracker is refreshed before its inputConnection is read, so the caps mode comes from
        // the current connection.
        this.connectionTracker.refresh();
        InputConnection inputConnection = this.connectionTracker.inputConnection;
        if (editorInfo == null || inputConnection == null) {
            return 0;
        }
        // For example, in a field with TYPE_TEXT_FLAG_CAP_SENTENCES and "Hi. " before the cursor,
        // the result includes CAP_MODE_SENTENCES.
        return inputConnection.getCursorCapsMode(editorInfo.inputType);
    }

    /**
     * Asks the dictionary for the suggestions of the word being typed, on the main thread through
     * the scheduler, and hands them to the mediator.
     */
    public static final class SuggestionHost {
        public final ai.SuggestionScheduler scheduler = new ai.SuggestionScheduler();
        private final InputLogicImpl logic;

        SuggestionHost(InputLogicImpl logic) {
            this.logic = logic;
        }

        public void request(final String word) {
            // The time and the scheduled flag are set before posting; scheduled stays true until a
            // posted run starts.
            this.scheduler.lastRequestTime = SystemClock.uptimeMillis();
            this.scheduler.scheduled = true;
            this.scheduler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared first, so even a dropped request ends the scheduled
                    // state.
                    scheduler.scheduled = false;
                    // A request overtaken by more typing is dropped.
                    if (!TextUtils.equals(word, logic.composer.getWord())) {
                        return;
                    }
                    // After the check, suggestions are fetched on the handler's thread, and the
                    // same result goes to both the mediator and the listener.
                    ErrorHandler words = logic.components.getDictionaryLoader().getSuggestions(word);
                    logic.mediator.onSuggestionsUpdated(words);
                    logic.inputListener.onUpdateCandidates(words);
                }
            });
        }
    }
}
