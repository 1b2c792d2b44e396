package com.brirevel.kb.dictionary.engine;

/**
 * Stand-in for the native Chinese engine of the "preff_ime" library (see Ime). No Chinese
 * dictionary ships with the stand-in, so CNMgr reports the engine unsupported and never opens
 * it; this class only keeps the layout its callers set.
 */
public final class ChineseIme {
    public int layoutId;
    public Key[] layoutKeys;
    public int layoutWidth;
    public int layoutHeight;

    /** Closes the engine's session; the never-opened stand-in has none. */
    public static void sessionClose() {
    }

    public void setKeyboardLayout(int layoutId, Key[] keys, int width, int height) {
        this.layoutId = layoutId;
        this.layoutKeys = keys;
        this.layoutWidth = width;
        this.layoutHeight = height;
    }
}
