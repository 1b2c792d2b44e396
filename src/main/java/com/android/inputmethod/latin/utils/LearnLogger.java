/*
 * Writes one debug line per learned word, as "source: word", and only when debug logging is
 * enabled for its tag.
 */
package com.android.inputmethod.latin.utils;

import android.util.Log;

/** Debug log of the words the dictionary learns, and from where (e.g. "learn_from_suggestion"). */
public final class LearnLogger {
    private static final String TAG = "LearnLogger";

    private LearnLogger() {
    }

    public static void log(String word, String source) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, source + ": " + word);
        }
    }
}
