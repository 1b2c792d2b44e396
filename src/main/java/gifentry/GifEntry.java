/*
 * Availability is network connectivity read again on each call; nothing is cached.
 */
package gifentry;

import network.NetworkUtils;

/** The strip's GIF entry. */
public final class GifEntry {
    private GifEntry() {
    }

    /** The GIFs are fetched online, so the entry is offered only with a connected network. */
    public static boolean isAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }
}
