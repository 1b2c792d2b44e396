/*
 * Per-key registry of listeners. register adds a listener and hands it the current data at once,
 * publish reloads and sends to every listener of the key, and load is the hook that supplies the
 * data; the base version returns null.
 */
package gg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.DataCallback;

/**
 * Hands lists to the listeners registered under a key: a listener hears the current list when it
 * registers, and again each time the list under its key is published.
 */
public class GalleryLoader {
    /**
     * A key keeps its list after its last listener leaves. Duplicates are allowed, so a callback
     * registered twice hears each result twice.
     */
    private final Map<String, List<DataCallback>> listeners = new HashMap<>();

    public void register(String key, DataCallback callback) {
        List<DataCallback> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(callback);
        // The first result is delivered on the caller's thread right after adding, so a new
        // listener does not wait for a publish.
        callback.onResult(load(key));
    }

    public void unregister(String key, DataCallback callback) {
        List<DataCallback> list = listeners.get(key);
        if (list != null) {
            // Removes one occurrence only; an unknown key or callback is ignored.
            list.remove(callback);
        }
    }

    /** Reads the list under the key again and gives it to its listeners. */
    public void publish(String key) {
        List<DataCallback> list = listeners.get(key);
        if (list == null) {
            return;
        }
        Object data = load(key);
        // load runs once and all listeners share its result. Looping over a copy lets a callback
        // unregister during delivery without breaking the loop, and that callback still gets this
        // result.
        for (DataCallback callback : new ArrayList<>(list)) {
            callback.onResult(data);
        }
    }

    /** The list under the key; null when there is none. */
    protected Object load(String key) {
        return null;
    }
}
