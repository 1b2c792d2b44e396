/*
 * Wraps the three-argument registerReceiver with RECEIVER_NOT_EXPORTED. That overload and flag
 * exist only from API 33, so callers must check the SDK level first.
 */
package settingshelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers a settings screen's receiver for the app's own broadcasts (API 33 and later). */
public final class ReceiverRegistrar {

    private ReceiverRegistrar() {
    }

    /** Unexported: only this app and the system can send to it. */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
