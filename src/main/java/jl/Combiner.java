/*
 * Base combiner: subclasses build text in pending, and commit sends it to LatinIME's current input
 * connection and empties it. flush is commit with no extra text. A combiner is matched to a layout
 * by comparing its scripts array.
 */
package jl;

import android.view.inputmethod.InputConnection;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * Joins characters typed on a layout into the text they stand for (the base of every layout
 * combiner). The joined text waits in {@link #pending} until it is committed to the editor.
 * Script combiners know the scripts of the layout they were built for.
 */
public abstract class Combiner {
    protected final StringBuilder pending = new StringBuilder();
    protected final String[] scripts;

    protected Combiner() {
        this(null);
    }

    protected Combiner(String[] scripts) {
        this.scripts = scripts;
    }

    /** Whether this combiner was built for the given layout scripts. */
    public boolean matches(String[] scripts) {
        // Arrays.equals compares element by element and treats two nulls as equal, so a combiner
        // built without scripts matches a null argument.
        return java.util.Arrays.equals(this.scripts, scripts);
    }

    /** Commits the pending joined text, followed by text when it is not null, and clears it. */
    public void commit(CharSequence text) {
        // Extra text is appended after pending, so pending "ab" plus "c" commits "abc" in one
        // call.
        if (text != null) {
            pending.append(text);
        }
        // With nothing to send, no empty commit reaches the editor.
        if (pending.length() == 0) {
            return;
        }
        InputConnection ic = InputViewSwitcher.INSTANCE.latinIme == null ? null : InputViewSwitcher.INSTANCE.latinIme.getCurrentInputConnection();
        if (ic != null) {
            // A position of 1 puts the cursor just after the committed text.
            ic.commitText(pending.toString(), 1);
        }
        // Cleared even when there was no service or connection, so pending text is dropped, not
        // kept for later.
        pending.setLength(0);
    }

    /** Ends the current joining: the pending text goes to the editor. */
    public void flush() {
        commit(null);
    }
}
