/*
 * A lazy singleton whose getInstance is synchronized, so concurrent first calls still get the same
 * instance.
 */
package password;

/** The keyboard's password-field state; one per process. */
public final class PasswordManager {
    private static PasswordManager instance;

    public static synchronized PasswordManager getInstance() {
        if (instance == null) {
            instance = new PasswordManager();
        }
        return instance;
    }
}
