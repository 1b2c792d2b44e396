package com.brirevel.kb.latin;

import com.brirevel.kb.dictionary.engine.ChineseIme;

/**
 * Stand-in for the manager of the native Chinese engine (see com.brirevel.kb.dictionary.engine.Ime
 * for the library it replaces). The stand-in ships no Chinese dictionary, so isSupported answers
 * false and the engine is never opened or loaded.
 */
public final class CNMgr {
    public static boolean isOpened;
    public static boolean isLoaded;
    public static boolean isDisabled;
    public static ChineseIme chineseIme;

    public static boolean isSupported() {
        return false;
    }

    /** Whether the Chinese engine is open with its dictionary loaded. */
    public static boolean isActive() {
        return isOpened && isLoaded;
    }

    /** Drops the typed pinyin; the never-opened stand-in holds none. */
    public static void reset() {
    }

    public static void close() {
        chineseIme = null;
    }
}
