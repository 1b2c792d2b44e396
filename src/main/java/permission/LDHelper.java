/*
 * Maps four permission types to Android permissions and checks each one against the permissions
 * granted to the context.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Tells which of the app's permissions the user has not granted. */
public final class LDHelper {
    public static final int TYPE_STORAGE = 0;
    public static final int TYPE_CONTACTS = 1;
    public static final int TYPE_LOCATION = 2;
    public static final int TYPE_MICROPHONE = 3;

    /**
     * Indexed by the TYPE_ constants, so those must stay 0 to 3 in this order. A type outside that
     * range throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
    };

    public final Context context;

    public LDHelper(Context context) {
        this.context = context;
    }

    /** True when the permission of the type is not granted. */
    public boolean isOff(int type) {
        // Any result other than granted counts as off, so a denied permission returns true.
        return ContextCompat.checkSelfPermission(context, PERMISSIONS[type]) != PackageManager.PERMISSION_GRANTED;
    }
}
