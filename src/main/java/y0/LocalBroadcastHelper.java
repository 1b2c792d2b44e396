/*
 * Lazily creates one shared helper and registers receivers through the application context it
 * keeps.
 */
package y0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers receivers for broadcasts that only this app can send. */
public final class LocalBroadcastHelper {
    private static LocalBroadcastHelper instance;
    private final Context context;

    private LocalBroadcastHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two threads cannot create two helpers; only the first caller's context is
     * used.
     */
    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            // The application context lives as long as the app, so keeping it here holds no
            // Activity.
            instance = new LocalBroadcastHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The receiver is registered with RECEIVER_NOT_EXPORTED.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
