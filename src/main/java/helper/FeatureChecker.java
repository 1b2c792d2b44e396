/*
 * The check is network connectivity at call time, the same test GifEntry uses, so both change
 * together.
 */
package helper;

import network.NetworkUtils;

/** Whether the emoji panel's online tabs (GIF, stickers, search) can open: they load from the network. */
public final class FeatureChecker {
    private FeatureChecker() {
    }

    public static boolean isEnabled() {
        return NetworkUtils.isNetworkAvailable();
    }
}
