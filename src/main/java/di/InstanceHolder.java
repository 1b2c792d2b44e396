/*
 * Holds one volatile static slot of its own type that starts out null.
 */
package di;

public final class InstanceHolder {
    public volatile static InstanceHolder instance = null;

}
