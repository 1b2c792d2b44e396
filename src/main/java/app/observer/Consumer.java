/*
 * A single-method sink that takes any value as a plain Object.
 */
package app.observer;

/** Takes the values a suggestion source hands on (the app list, the prefix-matched app). */
public interface Consumer {
    void accept(Object value);
}
