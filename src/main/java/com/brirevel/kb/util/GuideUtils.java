/*
 * Gates the guide screens on two inputs: the static incognito flag written by the settings, and
 * the current theme id from ThemeManager.
 */
package com.brirevel.kb.util;

import theme.ThemeManager;

/** State the guide screens share. */
public final class GuideUtils {
    /** Incognito mode as last set in the advanced settings. */
    public static volatile boolean isIncognito;

    private GuideUtils() {
    }

    /** In incognito mode the keyboard opens no editor screens. */
    public static boolean isGuideBlocked() {
        return isIncognito;
    }

    /** The first-run skin pick is skipped once the user has a skin other than the default. */
    public static boolean shouldSkipSkinGuide() {
        // The constant is the receiver of equals, so a null theme id counts as a non-default skin
        // and the guide is skipped.
        return !ThemeManager.DEFAULT_THEME_ID.equals(ThemeManager.getInstance().getThemeId());
    }
}
