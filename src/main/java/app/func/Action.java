/*
 * A single-method interface, so callers can pass work to be run later.
 */
package app.func;

/** A deferred action; invoke runs it and returns its result, or null. */
public interface Action {
    Object invoke();
}
