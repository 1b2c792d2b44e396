/*
 * Broadcast receiver that passes screen-on, screen-off and user-present actions to each registered
 * ScreenStateListener; a null action or any other action is ignored.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public static ScreenStateReceiver instance;

    /**
     * A CopyOnWriteArraySet lets listeners be added or removed during a broadcast because each
     * loop walks a snapshot; adding a listener that is already present has no effect.
     */
    public final CopyOnWriteArraySet<ScreenStateListener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (null != action) {
            CopyOnWriteArraySet<ScreenStateListener> listeners = this.listeners;
            // Each action calls exactly one callback on every listener, in the set's iteration
            // order.
            if ("android.intent.action.SCREEN_ON".equals(action))
                for (ScreenStateListener listener : listeners)
                    listener.onScreenOn();
            else if ("android.intent.action.SCREEN_OFF".equals(action))
                for (ScreenStateListener listener : listeners)
                    listener.onScreenOff();
            else if ("android.intent.action.USER_PRESENT".equals(action))
                for (ScreenStateListener listener : listeners)
                    listener.onUserPresent();
        }
    }

    /**
     * One callback per handled action; USER_PRESENT maps to onUserPresent.
     */
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
