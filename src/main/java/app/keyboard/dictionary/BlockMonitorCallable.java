/*
 * Enables the user-dictionary observer only when the "key_block_monitor_switch" preference is on;
 * when it is off the observer is left unchanged. It returns Unit.INSTANCE either way.
 */
package app.keyboard.dictionary;

import java.util.concurrent.Callable;

import appcore.App;
import app.skin.util.PrefUtils;
import kotlin.Unit;

public final class BlockMonitorCallable implements Callable {
    @Override
    public final Object call() {
        if (PrefUtils.getBoolean(App.getContext(), "key_block_monitor_switch", false)) {
            UserDictionaryObserverHolder.setEnabled(true);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
