/*
 * Picks the permission set once, when the class loads, by API level: level 33 and above asks for
 * the two media permissions, older versions for external storage read.
 */
package storage;

import android.Manifest;
import android.os.Build;

/** The permissions that let the app read the user's pictures and videos on this Android version. */
public final class StoragePermissions {
    public static final String[] REQUEST_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /** The ones whose rationale tells whether the user refused for good. */
    public static final String[] RATIONALE_PERMISSIONS = REQUEST_PERMISSIONS;

    private StoragePermissions() {
    }
}
