/*
 * Registers the given connectivity receiver on the input method service, with the given filter and
 * the flag below.
 */
package ui;

import android.content.IntentFilter;

import com.brirevel.kb.LatinIME;

public final class ReceiverRegistrar {
    public static void registerReceiver(LatinIME ime, ConnectivityReceiver receiver, IntentFilter filter) {
        // 4 = Context.RECEIVER_NOT_EXPORTED
        ime.registerReceiver(receiver, filter, 4);
    }
}
