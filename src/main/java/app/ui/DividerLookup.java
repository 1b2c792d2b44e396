/*
 * A static main-looper handler, made when the class loads, that any thread can post to.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler the screen-event filters post their delayed resets on. */
public final class DividerLookup {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private DividerLookup() {
    }
}
