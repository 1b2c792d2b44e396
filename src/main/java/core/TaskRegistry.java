/*
 * One eagerly built instance, whose refresher is made by KeyboardRefresher.create when this class
 * is first loaded.
 */
package core;

import app.keyboard.ui.KeyboardRefresher;

/**
 * Shared helpers the input view reaches by one instance.
 */
public final class TaskRegistry {
    public static final TaskRegistry instance = new TaskRegistry();

    /** The keyboard refresher (a {@link KeyboardRefresher}). */
    public final Object keyboardRefresher = KeyboardRefresher.create();
}
