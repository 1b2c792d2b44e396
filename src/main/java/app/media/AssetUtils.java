/*
 * Tests whether an asset exists by opening it.
 */
package app.media;

import android.content.Context;

import java.io.InputStream;

/** Looks up files in a context's assets. */
public final class AssetUtils {
    private AssetUtils() {
    }

    /** Whether the context's assets hold the file at path. */
    public static boolean exists(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
