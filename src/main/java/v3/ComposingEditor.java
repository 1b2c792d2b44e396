/*
 * Copies the tracker's three cached buffers into a private editable, so edits sent with no live
 * connection have text to work on. prepare copies the cache in, and nothing here writes changes
 * back to the tracker.
 */
package v3;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

/**
 * The field's text as the tracker last knew it (the text before the composing region, the
 * composing text, the text after it), held as an editor of its own. It takes the edits and
 * actions sent while the service has no connection.
 */
public final class ComposingEditor extends BaseInputConnection {
    private final InputConnectionTracker tracker;

    public ComposingEditor(InputConnectionTracker tracker) {
        // Passing true makes BaseInputConnection a full editor with its own Editable, which
        // getEditable returns. The View built from the service gives it the context.
        super(new View(tracker.ime), true);
        this.tracker = tracker;
    }

    /** Loads the tracker's cached text, with the cursor after the composing text. */
    public void prepare() {
        Editable editable = getEditable();
        editable.replace(0, editable.length(), tracker.textBeforeComposing);
        editable.append(tracker.composingText);
        int cursor = editable.length();
        editable.append(tracker.textAfterComposing);
        // Example: before "ab", composing "cd" and after "ef" give "abcdef", with the cursor at 4,
        // between d and e.
        Selection.setSelection(editable, cursor);
    }
}
