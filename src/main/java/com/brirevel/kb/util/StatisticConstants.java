package com.brirevel.kb.util;

/**
 * Names shared by the statistics and the skin code.
 */
public final class StatisticConstants {
    /** Package prefix of this app's companion apps (stickers, emoji, themes). */
    public static final String prefix = "com.brirevel.kb.";
    /** SharedPreferences file of the skin process. */
    public static final String SKIN_PREF_NAME = "skin_pref";
}
