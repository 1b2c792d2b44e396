/*
 * Holds one process-wide flag, false until some caller sets it.
 */
package app.keyboard.ui2;

/** Whether the input view was built in one-handed mode. */
public final class OneHandedState {
    public static boolean enabled;
}
