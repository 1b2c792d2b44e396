/*
 * Stand-in for the outside remote-switch service ("tiny cloud"): it answers whether the switch
 * under a key is on. It holds the switches the service delivered, and none is delivered here.
 */
package tinycloud;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TinyCloud {
    /** Keys of the switches that are on. */
    public static final Set<String> enabledKeys = ConcurrentHashMap.newKeySet();

    private TinyCloud() {
    }

    public static boolean check(String key) {
        return enabledKeys.contains(key);
    }
}
