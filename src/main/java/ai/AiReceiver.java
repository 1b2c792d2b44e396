/*
 * On any broadcast it receives, asks the dictionary loader of the InputComponents passed at
 * construction to reload; the intent's contents are ignored.
 */
package ai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local broadcast receiver (action "ai.h") that has the input's dictionaries loaded again.
 */
public final class AiReceiver extends BroadcastReceiver {
    /** The broadcast kind this receiver serves. */
    public static final int ACTION_TYPE = 0;

    public final InputComponents components;

    public AiReceiver(InputComponents components) {
        this.components = components;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        components.getDictionaryLoader().reload();
    }
}
