package app.tasks;

import com.brirevel.kb.LatinIME;

import translate.ImeCallback;

/**
 * Holds the LatinIME for ImeCallback; declares no overrides of its own.
 */
public final class LatinImeCallback implements ImeCallback {
    public final LatinIME ime;

    public LatinImeCallback(LatinIME ime) {
        this.ime = ime;
    }
}
