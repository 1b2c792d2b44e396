/*
 * Gives the emoji, sticker, GIF and hashtag code its settings as static fields. Only
 * EMOJI_DEFAULT_STYLE is a number; the others are on/off switches.
 */
package com.config;

/**
 * Emoji, sticker, GIF and hashtag switches of this build flavor.
 * The values are filled in by FlavorConfig$$Autobind.inject() when PreffFlavorConfig.init() runs;
 * until then each field holds its type's default.
 */
public final class EmotionFlavorConfig {
    /**
     * Reads as 0 before injection, so an early reader gets style 0.
     */
    public static int EMOJI_DEFAULT_STYLE;
    public static boolean CLOUD_EMOJI_TRANSLATE_LOCAL_SWITCH;
    public static boolean HOLLER_STICKER_LOCAL_SWITCH;
    public static boolean HASHTAG_SUGGESTION_PAGE_LOCAL_SWITCH;
    public static boolean HASHTAG_LOCAL_SWITCH;
    public static boolean CONVENIENT_ET_SETTING_SWITCH_SHOW;
    public static boolean CONVENIENT_HASHTAG_BAR_SETTING_SWITCH_SHOW;
    public static boolean GIF_SOURCE_TYPE_SWITCH;
    public static boolean GIF_LOCALE_ADAPTER_SWITCH;
    public static boolean EMOJIRANKINGORLIKE_SHOW;
}
