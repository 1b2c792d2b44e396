/*
 * Reads the default locale's language and country codes on every call, so a locale change shows up
 * at once.
 */
package com.brirevel.kb.util;

import java.util.Locale;

/** The path arguments of the legal pages' links after the brand: the user's language and country. */
public final class IconLookup {

    private IconLookup() {
    }

    public static String getPrimaryUrlArg() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSecondaryUrlArg() {
        return Locale.getDefault().getCountry();
    }

    /** The locale the icons and links are picked for: language_country. */
    public static String getIconInfo() {
        // A locale without a country gives a trailing underscore, for example "en_".
        return getPrimaryUrlArg() + "_" + getSecondaryUrlArg();
    }
}
