package com.brirevel.kb.dictionary.engine;

import android.graphics.Rect;

/**
 * Stand-in for the native engine's key record (see Ime), as handed to ChineseIme.setKeyboardLayout:
 * the key's code, its touch area, its drawn bounds and its label.
 */
public final class Key {
    public final int code;
    public final Rect hitBox;
    public final Rect bounds;
    public final String label;

    public Key(int code, Rect hitBox, Rect bounds, String label) {
        this.code = code;
        this.hitBox = hitBox;
        this.bounds = bounds;
        this.label = label;
    }
}
