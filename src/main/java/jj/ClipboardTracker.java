/*
 * isActive both checks the suggestion and ages it. The first call that sees a new clipSuggestions
 * object starts its clock, and a call a minute or more later clears the field. The age is counted
 * from that first check, not from when the field was set.
 */
package jj;

import android.os.SystemClock;

import v3.ErrorHandler;

/**
 * The clipboard suggestion: the text of the last clip and the suggestion built from it. A
 * suggestion stays active for a minute after the tracker first sees it; then it is dropped.
 */
public final class ClipboardTracker {
    private static final long ACTIVE_MILLIS = 60_000L;

    public CharSequence lastClipText;
    public ErrorHandler clipSuggestions;
    private ErrorHandler seen;
    private long seenAt;

    /** Whether a clipboard suggestion is held and still fresh. */
    public boolean isActive() {
        if (clipSuggestions == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // Compares identity, not equality. A new object restarts the minute; assigning the same
        // object again does not.
        if (clipSuggestions != seen) {
            seen = clipSuggestions;
            seenAt = now;
        }
        // Example: first seen at 1000 ms, a call at 61000 ms gives an age of 60000, which is >=
        // 60000, so the suggestion is dropped. uptimeMillis pauses in deep sleep.
        if (now - seenAt >= ACTIVE_MILLIS) {
            clipSuggestions = null;
            return false;
        }
        return true;
    }
}
