/*
 * Defers ContentLoader.load with the stored key and an empty extra string, so the load happens
 * only when call is invoked, on whichever thread invokes it.
 */
package app.tracking;

import java.util.concurrent.Callable;

import app.loader.ContentLoader;

public final class KeyedCallable implements Callable {
    public final String key;
    public final String extra;

    public KeyedCallable(String key) {
        this.key = key;
        this.extra = "";
    }

    @Override
    public final Object call() {
        return ContentLoader.load(key, extra);
    }
}
