/*
 * Keeps in a shared static field the place the GIF panel was last opened from; show only records
 * it.
 */
package com.brirevel.kb.inputview.convenient.gif;

/**
 * Opening of the GIF panel: records where it was opened from, for the panel's statistics.
 */
public final class GifPanelHelper {
    /** Where the GIF panel was last opened from ("toolbar", ...). */
    public static String source;

    public static void show(String from) {
        source = from;
    }
}
