package app.tasks;

import callbacks.CallbackListener;

/**
 * Adds no members of its own to CallbackListener.
 */
public final class NoOpListener implements CallbackListener {
}
