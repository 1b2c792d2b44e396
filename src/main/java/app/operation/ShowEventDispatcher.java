/*
 * A no-argument, no-result action, to be run later by key.
 */
package app.operation;

/** A callback kept in CallbackRegistry under a key; CallbackRunner runs it. */
public interface ShowEventDispatcher {
    void dispatch();
}
