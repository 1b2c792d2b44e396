/*
 * Without an overridden sizeOf, LruCache counts each entry as 1, so maxSize caps the number of
 * entries.
 */
package app.cache;

import android.util.LruCache;

/** An LRU cache whose subclasses say how much each entry counts against maxSize. */
public class SizedLruCache extends LruCache<Object, Object> {

    public SizedLruCache(int maxSize) {
        super(maxSize);
    }
}
