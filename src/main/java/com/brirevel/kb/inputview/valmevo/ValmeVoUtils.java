/*
 * Each check reads the ValmeVoSwitch config again through AppPrefs.getConfig and answers false
 * when no config is stored. isAllHighlight returns the field directly, so unlike the two static
 * checks it needs a config object already in hand.
 */
package com.brirevel.kb.inputview.valmevo;

import app.tasks.AppPrefs;

/** Switches of the ValmeVo suggestion row, from the config kept under "ad_suggestion_switch_v2". */
public final class ValmeVoUtils {
    private ValmeVoUtils() {
    }

    public static final class ValmeVoSwitch {
        /** Every item in the highlight colour, not only the icons. */
        public boolean allHighlight;
        /** The row takes the theme's suggestion colours instead of its own background. */
        public boolean style;
        /** The row shows a close icon. */
        public boolean deleteIcon;

        public boolean isAllHighlight() {
            return allHighlight;
        }
    }

    private static ValmeVoSwitch config() {
        return AppPrefs.getConfig(ValmeVoSwitch.class, "ad_suggestion_switch_v2");
    }

    public static boolean isStyleEnabled() {
        ValmeVoSwitch config = config();
        // A missing config counts as off.
        return config != null && config.style;
    }

    public static boolean isDeleteIconEnabled() {
        ValmeVoSwitch config = config();
        return config != null && config.deleteIcon;
    }
}
