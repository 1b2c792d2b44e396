/*
 * Disables the user-dictionary observer unconditionally and returns Unit.INSTANCE.
 */
package app.keyboard.dictionary;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class BlockMonitorOffCallable implements Callable {
    @Override
    public final Object call() {
        UserDictionaryObserverHolder.setEnabled(false);
        return Unit.INSTANCE;
    }
}
