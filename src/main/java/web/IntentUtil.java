/*
 * Provides static helpers for links: a null check, and adding the user's language as a query
 * parameter.
 */
package web;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/** Links opened from the app's screens. */
public final class IntentUtil {

    private IntentUtil() {
    }

    /** Checks that a link the screen is about to use is there; a missing one throws. */
    public static void checkLink(String url) {
        if (url == null) {
            throw new NullPointerException("link is null");
        }
    }

    /**
     * Adds the user's language as the "lang" query parameter, so the page opens in it; a link that
     * already has one is returned as it is.
     */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // An existing "lang" parameter, even an empty one, keeps the link exactly as given.
        if (uri.getQueryParameter("lang") != null) {
            return url;
        }
        // The tag is the default locale's BCP 47 form, such as "en-US"; buildUpon keeps the other
        // parameters, so a link that already has a query gets "&lang=en-US" added.
        return uri.buildUpon().appendQueryParameter("lang", Locale.getDefault().toLanguageTag()).build().toString();
    }
}
