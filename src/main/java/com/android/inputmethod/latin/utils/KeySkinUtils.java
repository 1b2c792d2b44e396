/*
 * Caches skin pictures in one static map whose keys, the skin sources, are held weakly, so a
 * source that nothing else references drops its cache. getDrawable reads a picture from the source
 * on its first request and keeps that picture's constant state. Every caller then gets a new
 * drawable built from that state with the resources of the source's context.
 */
package com.android.inputmethod.latin.utils;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import skin.ConfigSource;

/** Skin helpers of the key layouts. */
public final class KeySkinUtils {
    /**
     * Debug switch, off unless a debug tool or a test sets it: when on, KeyboardLayout posts the
     * skin rows of each alphabet keyboard in a SkinLayoutLogTask, which logs them.
     */
    public static boolean logLayouts;

    /** Pictures already read, per skin and name. */
    private static final Map<ConfigSource, HashMap<String, Drawable.ConstantState>> pictures = new WeakHashMap<>();

    private KeySkinUtils() {
    }

    /**
     * The skin's picture of that name, or null if it has none. Keys of a row share the row's
     * entries, so a picture is read from the skin once and each key gets its own copy of it.
     */
    public static synchronized Drawable getDrawable(ConfigSource source, String name) {
        HashMap<String, Drawable.ConstantState> byName = pictures.get(source);
        // The map is only used inside this synchronized method, so the class lock guards every
        // access to it.
        if (byName == null) {
            byName = new HashMap<>();
            pictures.put(source, byName);
        }
        Drawable.ConstantState state = byName.get(name);
        if (state == null) {
            Drawable drawable = source.getDrawable(name);
            if (drawable == null || drawable.getConstantState() == null) {
                // A missing picture, or one without a constant state, is returned as read and not
                // cached, so it is read from the skin again on the next call.
                return drawable;
            }
            state = drawable.getConstantState();
            byName.put(name, state);
        }
        return state.newDrawable(source.context.getResources());
    }
}
