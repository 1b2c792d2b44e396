/*
 * Decides whether the CPS diversion bubble may show by combining two switches.
 */
package com.brirevel.kb.minovik.cpsbudget;

import app.tasks.AppPrefs;

/** The CPS diversion bubble: shown while the budget offers and the bubble's own switch are on. */
public final class CpsDiversionBubbleManager {

    private CpsDiversionBubbleManager() {
    }

    public static boolean shouldShow() {
        // Both must hold: the budget check and the stored bubble flag. A flag that was never
        // stored reads as false.
        return CpsBudgetManager.isEnabled() && AppPrefs.getBoolean("cps_diversion_bubble_switch", false);
    }
}
