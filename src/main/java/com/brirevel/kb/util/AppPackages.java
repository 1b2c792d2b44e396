/*
 * Exposes the companion-app package prefix, taken from StatisticConstants.prefix.
 */
package com.brirevel.kb.util;

/**
 * Package prefix of this app's companion apps (sticker and theme packs).
 */
public final class AppPackages {
    public static final String prefix = StatisticConstants.prefix;

    private AppPackages() {
    }
}
