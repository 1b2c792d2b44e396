package app.keyboard.dictionary;

import java.util.concurrent.Callable;

import sq.t_2;

/**
 * Always disables the user dictionary observer, regardless of the block monitor pref.
 */
public final class BlockMonitorOffCallable implements Callable {
    @Override
    public final Object call() {
        UserDictionaryObserverHolder.setEnabled(false);
        return t_2.a;
    }
}
