/*
 * Keeps one process-wide record of the latest tap on a suggestion strip; each call to record
 * overwrites both the view and the time.
 */
package latin;

import android.os.SystemClock;

/** The last tap on a suggestion strip: which strip and when. */
public final class SuggestionClickRecorder {
    private static final SuggestionClickRecorder INSTANCE = new SuggestionClickRecorder();
    public Object lastView;
    public long lastClickTime;

    public static SuggestionClickRecorder getInstance() {
        return INSTANCE;
    }

    public void record(Object view) {
        this.lastView = view;
        // uptimeMillis stops during deep sleep, so compare this time only with other uptimeMillis
        // values.
        this.lastClickTime = SystemClock.uptimeMillis();
    }
}
