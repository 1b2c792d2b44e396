/*
 * Holds the GIF feature's switches: a cached, nullable toolbar-icon flag, and the "gif_switch"
 * check, which is read from AppPrefs on each call.
 */
package com.brirevel.kb.inputview.convenient.gif;

import app.tasks.AppPrefs;

/** The GIF feature's switches. */
public final class GifConfig {
    /** The "key_show_toolbar_gif_icon" preference; null until read. */
    public static Boolean showToolbarIcon;

    private GifConfig() {
    }

    /** The cloud switch "gif_switch" of the GIF feature; off unless configured. */
    public static boolean isEnabled() {
        return AppPrefs.getBoolean("gif_switch", false);
    }
}
