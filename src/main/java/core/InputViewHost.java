package core;

/**
 * The host of the keyboard's input view as the session holds it (AccountSession.inputViewHost).
 * Its parts, the floating controller and the keyboard mode, are reached through their own
 * instances.
 */
public final class InputViewHost {
}
