/*
 * Process-wide map from key to shared object. Only KEY_GALLERY_DATA is created on demand, as a
 * SkinGalleryData. Every method locks the instance, so two threads making a first get receive one
 * object.
 */
package gg;

import java.util.HashMap;
import java.util.Map;

import com.brirevel.kb.skins.data.SkinGalleryData;

/** The shared gallery data objects by key, made on first use and dropped by clear(). */
public final class GalleryManager {
    public static final String KEY_GALLERY_DATA = "key_gallery_data";
    private static final GalleryManager INSTANCE = new GalleryManager();
    private final Map<String, Object> data = new HashMap<>();

    private GalleryManager() {
    }

    public static GalleryManager getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) {
        Object value = data.get(key);
        // Any other key is never created, so get returns what was stored or null. After clear, the
        // next get for the gallery key makes a new object.
        if (value == null && KEY_GALLERY_DATA.equals(key)) {
            value = new SkinGalleryData();
            data.put(key, value);
        }
        return value;
    }

    /** The gallery data while one is held, else null. */
    public synchronized Object peek(String key) {
        // Unlike get, peek never creates the object, so it returns null after clear.
        return data.get(key);
    }

    public synchronized void clear() {
        data.clear();
    }
}
