/*
 * Five static booleans: language recommendation, emoji search, SUBTYPE_ADD_ZH_CN, and showing the
 * open-source and dictionary entries. A reader before injection sees all of them off.
 */
package com.config;

/**
 * Language and dictionary switches of this build flavor.
 * The values are filled in by FlavorConfig$$Autobind.inject() when PreffFlavorConfig.init() runs;
 * until then each field holds its type's default.
 */
public final class LatinFlavorConfig {
    public static boolean IS_SHOULD_LANGUAGE_RECOMMEND;
    public static boolean EMOJI_SEARCH_LOCAL_SWITCH;
    public static boolean SUBTYPE_ADD_ZH_CN;
    public static boolean IS_SHOW_OPEN_SOURCE;
    public static boolean IS_SHOW_DICTIONARY;
}
