/*
 * Keeps the entrance string of the last GIF panel opening in a static field for later readers.
 */
package com.brirevel.kb.inputview.convenient.gif;

/** Opens the GIF panel; remembers where it was opened from ("emoji" for the emoji panel's tab). */
public final class GifLauncher {
    /** The entrance of the last opening, null before the first. */
    public static String entrance;

    public static void setEntrance(String from) {
        entrance = from;
    }
}
