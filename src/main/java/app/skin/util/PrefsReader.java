package app.skin.util;

/**
 * Another name of {@link PrefUtils}, used by some callers; every member is PrefUtils'.
 */
public final class PrefsReader extends PrefUtils {

    /** Name of the default preferences file that PrefUtils reads and writes. */
    public static final String KEY = "com.brirevel.kb_preferences";

    private PrefsReader() {
    }
}
