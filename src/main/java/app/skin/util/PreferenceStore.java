package app.skin.util;

/**
 * Another name of {@link PrefUtils}, used by some callers; every member is PrefUtils'.
 */
public final class PreferenceStore extends PrefUtils {

    private PreferenceStore() {
    }
}
