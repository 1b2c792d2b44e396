/*
 * Keeps one process-wide registry that maps each keyboard event to its listeners. register adds a
 * listener once per event, unregister removes it, and dispatch calls the listeners of one event in
 * the order they registered.
 */
package com.brirevel.kb;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Hands the keyboard window's events to the listeners registered for each of them.
 */
public final class KeyboardEventCenter {
    private static final KeyboardEventCenter INSTANCE = new KeyboardEventCenter();

    private final EnumMap<KeyboardEventListener.Event, List<KeyboardEventListener>> listeners =
            new EnumMap<>(KeyboardEventListener.Event.class);

    public static KeyboardEventCenter getInstance() {
        return INSTANCE;
    }

    public void register(KeyboardEventListener listener, KeyboardEventListener.Event event) {
        List<KeyboardEventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        // A listener registered twice for the same event is kept once, so each dispatch calls it
        // once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregister(KeyboardEventListener listener, KeyboardEventListener.Event event) {
        List<KeyboardEventListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Tells every listener registered for the event. */
    public void dispatch(KeyboardEventListener.Event event) {
        List<KeyboardEventListener> list = listeners.get(event);
        if (list != null) {
            // Going over a copy lets a listener register or unregister during dispatch without a
            // ConcurrentModificationException; such a change takes effect from the next dispatch.
            for (KeyboardEventListener listener : new ArrayList<>(list)) {
                listener.onEvent(event);
            }
        }
    }
}
