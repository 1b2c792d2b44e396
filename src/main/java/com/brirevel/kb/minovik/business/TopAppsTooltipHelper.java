package com.brirevel.kb.minovik.business;

/**
 * The top-apps tooltip of the search entry. While it is on screen the search host waits before
 * showing itself.
 */
public final class TopAppsTooltipHelper {
    /** Set while the tooltip is on screen. */
    public static boolean showing;

    public static boolean isShowing() {
        return showing;
    }
}
