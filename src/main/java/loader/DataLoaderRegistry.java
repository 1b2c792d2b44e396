/*
 * Keeps one process-wide map from string key to DataLoader. The private constructor fills the map
 * once, and callers read it through get on the single eager instance. Only the trending-sticker
 * key is registered.
 */
package loader;

import java.util.HashMap;
import java.util.Map;

import app.tasks.Constants;

/** The keyboard's data loaders, one per key: "key_trending_sticker" loads the trending stickers. */
public final class DataLoaderRegistry {
    private static final DataLoaderRegistry INSTANCE = new DataLoaderRegistry();

    private final Map<String, DataLoader> loaders = new HashMap<>();

    private DataLoaderRegistry() {
        // The key and the loader's own name are the same string, so get("key_trending_sticker")
        // returns this loader.
        loaders.put("key_trending_sticker", new DataLoader("key_trending_sticker", Constants.Links.trendingStickerUrl));
    }

    public static DataLoaderRegistry getInstance() {
        return INSTANCE;
    }

    /** The loader of the key, or null when none is registered. */
    public DataLoader get(String key) {
        return loaders.get(key);
    }
}
