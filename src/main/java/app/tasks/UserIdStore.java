package app.tasks;

/**
 * The application under the name some callers use (get(), getContext(), getApplication() are
 * AppContext's), plus the name of the file that keeps the user id. Never instantiated.
 */
public final class UserIdStore extends AppContext {
    /** Relative path of the user id file; set by PreffFlavorConfig.init. */
    public static String fileName;

    private UserIdStore() {
    }

    /** The context whose preferences the settings are kept in: the application. */
    public static AppContext getPrefsContext() {
        return instance;
    }
}
