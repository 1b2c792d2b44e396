/*
 * A constant-only holder; its private constructor keeps it from being instantiated.
 */
package com.brirevel.kb.inputview.convenient.gif;

/** Values shared by the GIF search statistics. */
public final class GifConstants {
    /** The last field of the search-shown statistic: the GIF feature's version tag. */
    public static final String STAT_PREFIX = "v2";

    private GifConstants() {
    }
}
