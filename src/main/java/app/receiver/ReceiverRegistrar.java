/*
 * Registers the package receiver with RECEIVER_NOT_EXPORTED, so it gets system broadcasts but not
 * broadcasts sent by other apps.
 */
package app.receiver;

import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverRegistrar {
    public static void registerReceiver(Context context, PackageReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
