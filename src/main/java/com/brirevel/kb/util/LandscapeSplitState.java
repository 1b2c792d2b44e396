/*
 * Holds one mutable static flag, loaded once from the default SharedPreferences when the class
 * initializes; later preference changes reach it only through direct writes to the field.
 */
package com.brirevel.kb.util;

import android.preference.PreferenceManager;

import app.tasks.AppContext;

/**
 * Whether the landscape split keyboard is switched on. Read from "key_landscape_split_opened" when
 * the class loads; the landscape split item writes the preference and this field together.
 */
public final class LandscapeSplitState {
    /**
     * AppContext must be ready before anything first touches this class.
     */
    public static boolean enabled = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance())
            .getBoolean("key_landscape_split_opened", false);

    private LandscapeSplitState() {
    }
}
