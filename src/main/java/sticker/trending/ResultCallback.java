/*
 * A single-method interface, so it can be given as a lambda; the result is an untyped Object that
 * the receiver casts.
 */
package sticker.trending;

/** Hears a data loader's result: the loaded data, or null when nothing could be loaded. */
public interface ResultCallback {
    void onResult(Object result);
}
