/*
 * Declares the one entry point for calls by name between plugin and host, along with a callback
 * marker type that has no members.
 */
package plugin;

/**
 * Takes orders by name from a plugin (or from the host, for the plugin): sendMessage runs the named
 * order with its arguments and gives back its result, null for orders that return nothing.
 */
public interface PluginMessenger {

    /** Hears of an order's result when it comes later. */
    interface Callback {
    }

    /**
     * function names the order, and args may be empty.
     */
    Object sendMessage(String function, Callback callback, Object... args);
}
