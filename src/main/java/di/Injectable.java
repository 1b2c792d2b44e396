/*
 * Declares a single no-argument inject callback for implementing classes.
 */
package di;

public interface Injectable {
    void inject();
}
