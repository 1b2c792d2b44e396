/*
 * Fetches the messenger from ImeLifecycleHub on every call, so a host attached or detached later
 * is seen; the second message argument is always null, and the reply is returned unchanged.
 */
package app.bridge;

import app.minovik.ImeLifecycleHub;

/**
 * Calls a method of a native node through the plugin host's messenger: the order is the method
 * name, its arguments the node and the value. Does nothing while no plugin host is attached.
 */
public final class NativeBridge {
    private NativeBridge() {
    }

    public static Object invoke(Object node, String method, Object value) {
        ImeLifecycleHub.HostMessenger messenger = ImeLifecycleHub.getInstance().messenger;
        if (messenger == null || messenger.owner == null) {
            return null;
        }
        return messenger.owner.sendMessage(method, null, node, value);
    }
}
