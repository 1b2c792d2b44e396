/*
 * Stand-in for the promoted-app (CPS budget) ad service: no budget is ever granted.
 */
package com.brirevel.kb.minovik.cpsbudget;

/**
 * The promoted-app (CPS budget) icon of the toolbar. The promotion service is not part of this
 * build, so no budget is ever granted and the icon never shows.
 */
public final class CpsBudgetHelper {
    /** Set while the budget icon is on the toolbar. */
    public static boolean iconShowing;

    public static boolean isIconShowing() {
        return iconShowing;
    }

    /** Asks the promotion service for today's budget: none is granted, so the icon stays off. */
    public static void update(android.content.Context context) {
        iconShowing = false;
    }
}
