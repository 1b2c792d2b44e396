/*
 * Stand-in for the search-ads SDK behind the toolbar's search icon: it never fills an ad.
 */
package com.brirevel.kb.inputview.candidate.search;

/**
 * State of the search ads behind the toolbar's search icon. The ad network is not part of this
 * build: a preload asks nothing and no ad is ever filled, so the cloud icon never gets an ad.
 */
public final class KBSearchAdManager {
    /** Set when the search icon should be worked out again (after a refresh). */
    public static boolean refreshIcon;
    /** Whether the cloud icon was shown at the last check. */
    public static boolean cloudIconShown;
    /** A one-shot report of the icon state is due. */
    public static boolean reportPending;
    /** Whether the icon's shows are counted. */
    public static boolean statEnabled = true;
    /** An ad loaded for the search panel; none is ever filled. */
    public static Object loadedAd;

    /** Asks for the icon to be worked out again and its state reported once. */
    public static void refresh() {
        refreshIcon = true;
        reportPending = true;
    }

    /** Preloads the search panel's ad: no ad network, so nothing loads. */
    public static void preloadAd() {
        loadedAd = null;
    }
}
