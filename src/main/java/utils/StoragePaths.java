/*
 * Static holder only: the private constructor stops instances, and callers read and write
 * cacheRoot directly.
 */
package utils;

/** Folder paths looked up once and then kept. */
public final class StoragePaths {
    /** The app's cache folder (the image cache lives under it); null until first looked up. */
    public static String cacheRoot;

    private StoragePaths() {
    }
}
