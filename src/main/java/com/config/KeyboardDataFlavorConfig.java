/*
 * Three static booleans: fitting full screen, intercepting the input method in landscape, and
 * adjusting the default height.
 */
package com.config;

/**
 * Keyboard size and layout switches of this build flavor.
 * The values are filled in by FlavorConfig$$Autobind.inject() when PreffFlavorConfig.init() runs;
 * until then each field holds its type's default.
 */
public final class KeyboardDataFlavorConfig {
    public static boolean IS_FIT_FULL_SCREEN;
    public static boolean NEED_INTERCEPT_IME_IN_LAND;
    public static boolean IS_NEED_ADJUST_DEFAULT_HEIGHT;
}
