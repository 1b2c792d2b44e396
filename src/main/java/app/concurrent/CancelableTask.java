package app.concurrent;

/**
 * Base of a task that is handed to a handler or executor as a Runnable.
 */
public abstract class CancelableTask implements Runnable {
}
