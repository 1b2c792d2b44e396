/*
 * Logs clicks and keeps recent events. A click writes the view id in hex straight to the log. An
 * event whose type lies strictly between 100000 and 300000 is stored as a "type=content" key in an
 * LRU cache, built in a StringBuilder taken from a shared pool.
 */
package app.errorlog;

import android.view.View;

import com.gclub.preff.liblog4c.Log4c;

import app.cache.SizedLruCache;
import app.text.StringBuilderPool;

public final class ClickLogger {

    public static final StringBuilderPool builderPool = new StringBuilderPool();

    public static final ClickLogCache keyCache = new ClickLogCache(1024);

    private static final class ClickLogCache extends SizedLruCache {

        /**
         * Since sizeOf returns 1, the limit of 1024 means 1024 keys.
         */
        public ClickLogCache(int maxSize) {
            super(maxSize);
        }

        // 每个条目计为 1
        @Override
        public int sizeOf(Object key, Object value) {
            return 1;
        }
    }

    public static void logClick(View view) {
        Log4c.b("MethodHandleAsm", "onClick()...view id: " + Integer.toHexString(view.getId()));
    }

    public static void logEvent(int logType, String content) {
        if (logType > 100000 && logType < 300000) {
            StringBuilder raw = (StringBuilder) builderPool.builders.get();
            // Cleared because the pooled builder keeps text from the last use; for example, type
            // 100500 with content "a" stores the key 100500=a.
            raw.setLength(0);
            raw.append(logType).append("=").append(content);
            keyCache.put(raw.toString(), "");
        }
    }
}
