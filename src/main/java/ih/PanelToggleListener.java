/*
 * Resolves a region code by trying four sources in order and records in regionSource which one
 * answered. Callers that read regionSource right after getRegion learn the origin. A source counts
 * only when its value is non-empty.
 */
package ih;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import app.skin.util.PrefUtils;

import com.brirevel.kb.util.AreaUtil;

/**
 * The user's region, an upper-case country code such as "IN". The area the app's server gave
 * ("key_current_area") comes first, then the area the device reports, then the SIM's country,
 * then the country of the default locale.
 */
public final class PanelToggleListener {
    /** Where the last getRegion answer came from: "ip", "device", "sim" or "locale". */
    public static String regionSource = "";

    public static String getRegion(Context context) {
        // The stored server value is returned as saved, without upper-casing.
        String region = PrefUtils.getString(context, "key_current_area", "");
        if (!TextUtils.isEmpty(region)) {
            regionSource = "ip";
            return region;
        }
        region = getDeviceRegion(context);
        if (!TextUtils.isEmpty(region)) {
            regionSource = "device";
            return region;
        }
        region = getSimRegion(context);
        if (!TextUtils.isEmpty(region)) {
            regionSource = "sim";
            return region;
        }
        // Locale.getCountry can be empty when the default locale has no country, and that empty
        // string is then returned.
        regionSource = "locale";
        return Locale.getDefault().getCountry();
    }

    /** The area the device reports, "" when it reports none. */
    public static String getDeviceRegion(Context context) {
        // Locale.ROOT keeps the upper-casing independent of the device language.
        return AreaUtil.getArea().toUpperCase(Locale.ROOT);
    }

    /** The SIM's country, "" without a SIM or when it cannot be read. */
    public static String getSimRegion(Context context) {
        // Any exception while reading the SIM turns into an empty string, so getRegion moves on to
        // the locale.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iso = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
            return iso == null ? "" : iso.toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }
}
