/*
 * Reads the device's sales area from a system property. It also holds the area codes where
 * clearing the app's space wipes all its data.
 */
package com.brirevel.kb.util;

import java.lang.reflect.Method;

/**
 * The device's sales area, read from the system property "ro.miui.region" (an ISO country code
 * such as "IN"). Operation data is stored per area.
 */
public final class AreaUtil {
    /**
     * Areas where clearing the app's space wipes all its data: the 27 member states of the
     * European Union.
     */
    public static final String[] AREA_CODES = {
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"
    };

    private AreaUtil() {
    }

    /** Reads a system property; the default when it is unset or cannot be read. */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection. Any
            // failure in the lookup or the call falls back to the default.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            // get is a static method, so the receiver passed to invoke is null.
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The area the system reports, or "" when it reports none. */
    public static String getArea() {
        return getSystemProperty("ro.miui.region", "");
    }
}
