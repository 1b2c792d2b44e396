/*
 * Keeps a process-wide set of language codes: start adds one, finish or fail removes it. All three
 * lock on the class, so any thread may call them.
 */
package com.brirevel.kb.util;

import java.util.HashSet;
import java.util.Set;

/** The languages whose dictionary is downloading now. */
public final class DictionaryDownloadTracker {
    private static final Set<String> downloading = new HashSet<>();

    private DictionaryDownloadTracker() {
    }

    public static synchronized void start(String lang) {
        // Because this is a set, starting the same language twice leaves one entry, and a single
        // finish or fail removes it.
        downloading.add(lang);
    }

    /** Ends the language's download and returns the language, for the event log. */
    public static synchronized String finish(String lang) {
        downloading.remove(lang);
        return lang;
    }

    public static synchronized void fail(String lang) {
        downloading.remove(lang);
    }
}
