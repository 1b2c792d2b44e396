/*
 * Compares the calling thread's Looper with the main one. Threads without a Looper give false.
 */
package ih;

import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
