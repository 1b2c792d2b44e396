/*
 * A static copy-on-write list, so listeners can be added or removed while another thread iterates
 * it; duplicates are allowed, and remove drops only the first match.
 */
package app;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import network.NetworkUtils;

/** The views that follow sticker download events while they are shown (see NetworkUtils.NetworkListener). */
public final class SugClickCallback {
    public static final List<NetworkUtils.NetworkListener> listeners = new CopyOnWriteArrayList<>();

    private SugClickCallback() {
    }

    public static void register(NetworkUtils.NetworkListener listener) {
        listeners.add(listener);
    }

    public static void unregister(NetworkUtils.NetworkListener listener) {
        listeners.remove(listener);
    }
}
