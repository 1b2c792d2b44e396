/*
 * Single-method interface, usable as a lambda that takes the result string.
 */
package app.callback;

/** Told of a text result. */
public interface StringCallback {
    void onResult(String result);
}
