/*
 * Stand-in for the promoted-app (CPS budget) ad service: it offers no jump, so no tip bubble or
 * jump entry shows; clicks are still counted.
 */
package com.brirevel.kb.minovik.cpsbudget;

import android.content.Context;

import app.skin.util.PrefUtils;

/** The promoted-app (CPS) offers of the toolbar: the offer for an app, clicks and the bubble's end. */
public final class CpsBudgetManager {
    /** Run when the toolbar's tip bubble goes away by itself. */
    public static kotlin.jvm.functions.Function0<?> onBubbleDismissed;

    private CpsBudgetManager() {
    }

    /** Whether the service is on: never in this build. */
    public static boolean isEnabled() {
        return false;
    }

    /** The offer for the editor's app; the stand-in has none. */
    public static CpsDiversionJumpInfo getJumpInfo(String packageName) {
        return null;
    }

    /** Counts a tap on an offer. */
    public static void recordClick(Context context) {
        PrefUtils.putInt(context, PrefUtils.getInt(context, 0, "key_cps_budget_click_count") + 1, "key_cps_budget_click_count");
    }

    public static void setOnBubbleDismissed(kotlin.jvm.functions.Function0<?> action) {
        onBubbleDismissed = action;
    }
}
