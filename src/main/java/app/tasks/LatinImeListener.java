package app.tasks;

import com.brirevel.kb.LatinIME;

import imeevents.ImeEventListener;

/**
 * Holds the LatinIME for ImeEventListener; declares no overrides of its own.
 */
public final class LatinImeListener implements ImeEventListener {
    public final LatinIME ime;

    public LatinImeListener(LatinIME ime) {
        this.ime = ime;
    }
}
