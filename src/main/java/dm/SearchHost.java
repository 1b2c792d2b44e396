/*
 * Holds a handler on the main looper, so posted work runs on the UI thread; isEnabled reports
 * whether ImeSessionReset is active.
 */
package dm;

import android.os.Handler;
import android.os.Looper;

/** The search of the suggestion bar; work on it is posted to its handler. */
public class SearchHost {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean isEnabled() {
        return session.ImeSessionReset.isActive();
    }
}
