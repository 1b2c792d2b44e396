/*
 * Keeps a local mirror of the field's text in three buffers (before composing, composing, after
 * the cursor) plus a selection. It updates them after each edit it sends, so callers can read
 * context without asking the editor. Every method first calls refresh() to take the service's
 * current connection. setComposingText, commitText and deleteText return early when there is none,
 * leaving the mirror unchanged. reloadTextCache refills the mirror from the editor, reset clears
 * it, and ComposingEditor copies it into an editable.
 */
package v3;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputConnection;

/**
 * Wraps the InputConnection of the IME: every edit of the field goes through here. The connection
 * is read again from the service before each edit, so a connection the keyboard substitutes (its
 * own search box) is followed. The text around the composing region is kept as a cache.
 */
public final class InputConnectionTracker {
    public final InputMethodService ime;
    /** The connection of the last edit; null without an editor. */
    public InputConnection inputConnection;
    /** The text being composed, as last set in the field. */
    public final StringBuilder composingText = new StringBuilder();
    /** Cached text before the composing region (before the cursor when nothing is composed). */
    public final StringBuilder textBeforeComposing = new StringBuilder();
    /** Cached text after the cursor. */
    public final StringBuilder textAfterComposing = new StringBuilder();
    /** The selection the keyboard last set or learned, -1 when unknown. */
    public int lastStart = -1;
    public int lastEnd = -1;
    /** The cached text as an editor, for actions sent while there is no connection. */
    public final ComposingEditor composingEditor;

    public InputConnectionTracker(InputMethodService ime) {
        this.ime = ime;
        // The editor is built last, after ime is set, because its constructor reads tracker.ime.
        this.composingEditor = new ComposingEditor(this);
    }

    /** Forgets what was tracked: the composing text, the cached text and the selection. */
    public void reset() {
        this.composingText.setLength(0);
        this.textBeforeComposing.setLength(0);
        this.textAfterComposing.setLength(0);
        this.lastStart = -1;
        this.lastEnd = -1;
    }

    /** Takes the service's current connection. */
    public void refresh() {
        this.inputConnection = this.ime.getCurrentInputConnection();
    }

    /**
     * Reads up to the given lengths of text before and after the cursor into the cache; the flags
     * are those of InputConnection.getTextBeforeCursor. Without force a filled cache is kept.
     */
    public void reloadTextCache(int beforeLength, boolean force, int afterLength, int flags) {
        // Without force, a non-empty before-buffer is kept as it is and no editor round trip is
        // made. An empty one is always reloaded.
        if (!force && this.textBeforeComposing.length() > 0) {
            return;
        }
        CharSequence before = getTextBeforeCursor(beforeLength, flags);
        CharSequence after = getTextAfterCursor(afterLength, flags);
        // The editor's text before the cursor includes the composing text, so that tail is cut
        // off. With "hello wo" read and "wo" composing, 2 characters go and the buffer holds
        // "hello ". min keeps the cut within what was read.
        int composing = Math.min(this.composingText.length(), before.length());
        this.textBeforeComposing.setLength(0);
        this.textBeforeComposing.append(before, 0, before.length() - composing);
        this.textAfterComposing.setLength(0);
        this.textAfterComposing.append(after);
        // lastStart is the number of characters read before the cursor, and the selection is
        // collapsed there.
        this.lastStart = before.length();
        this.lastEnd = this.lastStart;
    }

    /** Up to length characters before the cursor; "" without a connection. */
    public CharSequence getTextBeforeCursor(int length, int flags) {
        refresh();
        // A null answer from the editor becomes "", so callers can take length() without a check.
        CharSequence text = this.inputConnection != null ? this.inputConnection.getTextBeforeCursor(length, flags) : null;
        return text != null ? text : "";
    }

    /** Up to length characters after the cursor; "" without a connection. */
    public CharSequence getTextAfterCursor(int length, int flags) {
        refresh();
        CharSequence text = this.inputConnection != null ? this.inputConnection.getTextAfterCursor(length, flags) : null;
        return text != null ? text : "";
    }

    /**
     * Shows the text as the composing text, replacing the one composed before; the cursor goes to
     * newCursorPosition as in InputConnection.setComposingText.
     */
    public void setComposingText(CharSequence text, int newCursorPosition) {
        refresh();
        if (this.inputConnection == null) {
            return;
        }
        // On the first composing call after none, the text before the cursor is read fresh, up to
        // 10000 characters, as the prefix. Later calls keep that prefix and only replace the
        // composing buffer.
        if (this.composingText.length() == 0) {
            this.textBeforeComposing.setLength(0);
            this.textBeforeComposing.append(getTextBeforeCursor(10000, 0));
        }
        this.composingText.setLength(0);
        this.composingText.append(text);
        this.inputConnection.setComposingText(text, newCursorPosition);
        // The cursor is recorded at the end of the composing text whatever newCursorPosition was.
        // Prefix "hello " and text "wo" give 8.
        this.lastStart = this.textBeforeComposing.length() + text.length();
        this.lastEnd = this.lastStart;
    }

    /** Leaves the composing text in the field as it is and ends the composing. */
    public void finishComposing() {
        refresh();
        if (this.inputConnection != null) {
            this.inputConnection.finishComposingText();
        }
        // The mirror is updated even with no connection, moving the composing text into the
        // before-buffer. For example, "hi " with "yo" composing becomes "hi yo".
        this.textBeforeComposing.append(this.composingText);
        this.composingText.setLength(0);
    }

    /**
     * Commits the text at the cursor, in place of any composing text. With updateCache the text
     * is added to the cached text before the cursor.
     */
    public void commitText(CharSequence text, int newCursorPosition, boolean updateCache) {
        refresh();
        if (this.inputConnection == null) {
            return;
        }
        // The committed text takes the composing region's place in the editor, so the composing
        // buffer is emptied. Without updateCache, the before-buffer lacks the committed text until
        // the next reload.
        this.inputConnection.commitText(text, newCursorPosition);
        this.composingText.setLength(0);
        if (updateCache) {
            this.textBeforeComposing.append(text);
            this.lastStart = this.textBeforeComposing.length();
            this.lastEnd = this.lastStart;
        }
    }

    /**
     * Deletes beforeLength characters before the cursor and afterLength after it. With reloadCache
     * the cache is read again afterwards (with the flags); otherwise it is trimmed.
     */
    public void deleteText(int beforeLength, boolean reloadCache, int afterLength, int flags) {
        refresh();
        if (this.inputConnection == null) {
            return;
        }
        this.inputConnection.deleteSurroundingText(beforeLength, afterLength);
        if (reloadCache) {
            reloadTextCache(10000, true, 10000, flags);
            return;
        }
        // Trimming stops at zero: "abc" with beforeLength 5 leaves "". An afterLength beyond the
        // after-buffer empties the whole after-buffer.
        int before = this.textBeforeComposing.length();
        this.textBeforeComposing.setLength(Math.max(0, before - beforeLength));
        this.textAfterComposing.delete(0, Math.min(afterLength, this.textAfterComposing.length()));
        this.lastStart = this.textBeforeComposing.length();
        this.lastEnd = this.lastStart;
    }

    /** Performs the editor's action (go, search, send, next, done). */
    public void performEditorAction(int actionId) {
        refresh();
        if (this.inputConnection != null) {
            this.inputConnection.performEditorAction(actionId);
        }
    }
}
