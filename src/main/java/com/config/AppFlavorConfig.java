/*
 * Gives the rest of the app this flavor's app-level switches, texts and counts as plain static
 * fields it reads directly, with no getters. The fields are neither final nor volatile, so any
 * code can change them, and nothing here orders those writes against reads on other threads.
 */
package com.config;

/**
 * App-level switches and values of this build flavor.
 * The values are filled in by FlavorConfig$$Autobind.inject() when PreffFlavorConfig.init() runs;
 * until then each field holds its type's default.
 */
public final class AppFlavorConfig {
    public static boolean DEFAULT_SHARE_STATUS_ENABLED;
    public static boolean IS_OPEN_AGREE_GUID;
    public static boolean IS_CHECK_CCPA;
    public static boolean IS_UPDATE_SHOW_CCPA;
    public static boolean IS_SHOULD_LANGUAGE_RECOMMEND_PAGE;
    public static boolean IS_SHOULD_INDIA_LANGUAGE_DIALOG_SHOW;
    public static boolean IS_OPERATION_OPEN;
    public static boolean IS_ENABLE_UGC_LOGIN;
    public static boolean REMOVE_GOOGLE_ACCOUNT_LOGIN;
    public static boolean IS_DELAY_CREATE_ACCOUNT;
    /**
     * Strings with no initializer read as null until they are injected, so code that formats or
     * compares them must allow for null.
     */
    public static String FEEDBACK_EMAIL;
    public static String STORE_UPDATE_PKG;
    public static String ASR_KEY;
    public static String SYNC_FILE_NAME;
    public static boolean IS_NEW_TOOLBAR_ORDER;
    public static boolean IS_NEED_LAND_PADDING;
    public static String IME_NAME;
    public static boolean APP_INFO_SWITCH;
    public static boolean IS_NEED_USER_LOCKED;
    public static boolean GESTUREBAR_HEIGHT;
    public static boolean HAWK_LOG_SWITCH;
    public static boolean HAVE_SEARCH_ICON;
    public static int PRICACY_DIALOG_COUNT;
    public static boolean IS_NEW_PRIVACY_DIALOG;
    public static boolean SYSTEM_CLEAR_DATA;
    /**
     * The int fields read as 0 before injection, and a caller cannot tell that 0 from a real
     * setting.
     */
    public static int NAVIGATION_ENABLE_METHOD;
    public static int NAVIGATION_GESTURE_HEIGHT_METHOD;
    public static boolean DIALOG_NEED_BOTTOM_MARGIN;
    public static boolean SESSION_LOG_DIALOG_SWITCH;
    public static boolean DIALOG_PRIVACY_AGREE_DISAGREE_BTN;
    public static String AD_STORE_UNIT_ID;
    public static String INSERT_STORE_UNIT_ID;
    public static int NETWORK_EVENT_RATE_DEFAULT;
    public static boolean IS_EMOJI_BANNER_OPEN;
    public static boolean DISABLE_JUMP_OUT_BEFORE_STARTUP;
    public static boolean USE_NEW_LAYOUT_CANDIDATE;
    public static boolean ZIP_SKIN_USE_PICK_COLOR;
    public static boolean CLIPBOARD_DEFAULT_SWITCH;
    public static boolean USE_SYSTEM_DEFAULT_FONT_FAMILY;
    public static boolean SETTINGS_SHOW_EMOJI_STYLE;
    /** Toolbar defaults (item keys in order): the ones ToolbarConfig tells apart from user-made orders. */
    public static String TOOLBAR_ICON_CONFIG_NEW_USER = "theme,voice,float,clipboard,empty,empty";
    /**
     * The fold-device default for new users differs from the one above only in its third key:
     * split instead of float.
     */
    public static String TOOLBAR_ICON_FOLD_DEVICE_CONFIG_NEW_USER = "theme,voice,split,clipboard,empty,empty";
    /**
     * The old-user defaults follow the same six-key pattern, with theme, voice and clipboard in
     * place and two empty keys at the end; the unfold variant has split in the third slot and the
     * other two have float.
     */
    public static String TOOLBAR_ICON_CONFIG_OLD_USER = "theme,voice,float,clipboard,empty,empty";
    public static String TOOLBAR_UNFOLD_ICON_CONFIG_OLD_USER = "theme,voice,split,clipboard,empty,empty";
    public static String TOOLBAR_FOLD_ICON_CONFIG_OLD_USER = "theme,voice,float,clipboard,empty,empty";
    public static String SPLASH_AD_UNIT_ID;
}
