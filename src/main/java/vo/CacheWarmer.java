/*
 * Holds one shared instance, created when the class loads, with no state of its own.
 */
package vo;

public final class CacheWarmer {
    private static final CacheWarmer INSTANCE = new CacheWarmer();

    public static CacheWarmer getInstance() {
        return INSTANCE;
    }
}
