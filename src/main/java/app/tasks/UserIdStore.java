/*
 * A static holder only; fileName stays null until something assigns it.
 */
package app.tasks;

/** The name of the file that keeps the user id. Never instantiated. */
public final class UserIdStore {
    /** Relative path of the user id file; set by PreffFlavorConfig.init. */
    public static String fileName;

    private UserIdStore() {
    }
}
