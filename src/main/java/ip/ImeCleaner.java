/*
 * Static hook that empties SuggestionQueue.pending and resets nothing else.
 */
package ip;

import com.android.inputmethod.latin.utils.SuggestionQueue;

public final class ImeCleaner {

    /** Drops the suggestions queued for the language being left. */
    public static void clean() {
        SuggestionQueue.pending.clear();
    }
}
