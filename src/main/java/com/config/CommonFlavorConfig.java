/*
 * Supplies settings that every module reads: a brand, privacy and agreement links, a mini-card URI
 * and several feature switches, all as mutable static fields.
 */
package com.config;

/**
 * Switches and values of this build flavor shared by all modules.
 * The values are filled in by FlavorConfig$$Autobind.inject() when PreffFlavorConfig.init() runs;
 * until then each field holds its type's default.
 */
public final class CommonFlavorConfig {
    public static String BRAND;
    /**
     * The link fields are null until they are injected, so code that opens them must handle null.
     */
    public static String PRIVACY_URL;
    public static String AGREEMENT_URL;
    public static boolean MODEL_NAME_METHOD;
    public static boolean IS_OP14_LANGUAGE_SWITCH;
    public static boolean ENABLE_SMART_CONNECT;
    public static boolean ENABLE_ADAPTIVE_CURVED_DEVICE;
    public static boolean ENABLE_MMKV;
    public static boolean ENABLE_ADAPTIVE_LANGUAGE_REGION_COMBINATION;
    public static String MINI_CARD_URI_DISCOVER_EXTERNAL;
    public static boolean ENABLE_NUMBER_SEND_KEY_EVENT;
}
