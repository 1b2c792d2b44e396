/*
 * Defines the callback of KeyboardEventCenter and the fixed set of events, so one listener can
 * tell which event reached it.
 */
package com.brirevel.kb;

/**
 * Receives the keyboard window's lifecycle events from {@link KeyboardEventCenter}.
 */
public interface KeyboardEventListener {

    /** The events, in the order the keyboard goes through them. */
    enum Event {
        CREATE,
        START_INPUT,
        START_INPUT_VIEW,
        FINISH_INPUT_VIEW,
        FINISH_INPUT,
        WINDOW_SHOW,
        WINDOW_HIDDEN
    }

    void onEvent(Event event);
}
