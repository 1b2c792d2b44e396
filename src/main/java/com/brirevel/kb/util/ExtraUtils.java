/*
 * Derives the extra panel's visibility from its width: any width above zero counts as shown.
 */
package com.brirevel.kb.util;

import panel.ExtraPanel;

/** State of the extra panel beside the keyboard. */
public final class ExtraUtils {
    private ExtraUtils() {
    }

    /** Whether the extra panel is shown. */
    public static boolean isActive() {
        return ExtraPanel.getExtraWidth() > 0;
    }
}
