/*
 * One-line wrappers over platform calls: testing NetworkCapabilities for Wi-Fi transport, clipping
 * a ScrollChangeHorizontalScrollView to its outline, and reading the "EXTRA_WORK_SPEC_ID" string
 * that CompatUtils.hasWorkSpecId checks for.
 */
package app.sticker;

import android.net.NetworkCapabilities;
import android.os.PersistableBundle;

import com.brirevel.kb.widget.ScrollChangeHorizontalScrollView;

public final class SystemCompatUtils {
    public static boolean hasWifiTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
    public static void enableClipToOutline(ScrollChangeHorizontalScrollView scrollChangeHorizontalScrollView) {
        scrollChangeHorizontalScrollView.setClipToOutline(true);
    }
    public static String getWorkSpecId(PersistableBundle persistableBundle) {
        // Returns null when the key is absent.
        return persistableBundle.getString("EXTRA_WORK_SPEC_ID");
    }
}
