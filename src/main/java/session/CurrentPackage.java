/*
 * A shared static field with no synchronization; it is null until first assigned.
 */
package session;

/** The package of the app whose field input last started in. */
public final class CurrentPackage {
    public static String packageName;
}
