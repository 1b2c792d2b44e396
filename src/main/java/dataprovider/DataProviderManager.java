/*
 * Holders live in one map guarded by the instance lock, since get and clear are both synchronized.
 */
package dataprovider;

import android.content.Context;

import com.brirevel.kb.skins.data.GalleryData;

import java.util.HashMap;
import java.util.Map;

import app.tasks.AppContext;

/** Shared data holders of the skin store's screens, by key; made on first use, dropped by clear. */
public final class DataProviderManager {
    private static final DataProviderManager INSTANCE = new DataProviderManager();
    private final Map<String, Object> providers = new HashMap<>();

    public static DataProviderManager instance() {
        return INSTANCE;
    }

    /** The holder under key: "key_gallery_data" is the sticker gallery's GalleryData; null for other keys. */
    public synchronized Object get(String key) {
        Object provider = providers.get(key);
        // Only the gallery key is built lazily. For any other key nothing is stored, so every call
        // returns null again.
        if (provider == null && "key_gallery_data".equals(key)) {
            Context context = AppContext.get();
            // GalleryData is built on the application context rather than on a screen's context.
            provider = new GalleryData(context);
            providers.put(key, provider);
        }
        return provider;
    }

    public synchronized void clear() {
        // After clear, the next get builds a fresh GalleryData, while callers holding the old one
        // keep that old one.
        providers.clear();
    }
}
