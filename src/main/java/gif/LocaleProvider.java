/*
 * Reads the default locale on every call, so a change of system language shows in the next
 * request; toString gives the underscore form.
 */
package gif;

import java.util.Locale;

/** The locale sent with GIF requests, e.g. "en_US". */
public final class LocaleProvider {
    public static final LocaleProvider instance = new LocaleProvider();

    private LocaleProvider() {
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }
}
