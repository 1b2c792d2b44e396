/*
 * Asks the KeyguardManager whether the lock screen is up; if the service is unavailable access is
 * allowed, so only a confirmed lock blocks it.
 */
package app.access;

import android.app.KeyguardManager;
import android.content.Context;

/** Whether a settings screen may be opened from the keyboard: not while the device is locked. */
public final class AccessChecker {
    private AccessChecker() {
    }

    public static boolean isAllowed(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard == null || !keyguard.isKeyguardLocked();
    }
}
