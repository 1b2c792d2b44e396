/*
 * Picks a country code for statistics by falling back from the SIM to the network to the locale,
 * stopping at the first non-empty one.
 */
package helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** The user's country, as statistics report it. */
public final class RegionUtil {
    private RegionUtil() {
    }

    /** The SIM's country code (upper case), else the network's, else the locale's country. */
    public static String getCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country) && telephony != null) {
            country = telephony.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing the same whatever the default locale is. For example, a
        // SIM code "in" comes back as "IN".
        return country.toUpperCase(Locale.US);
    }
}
