/*
 * Stand-in for the reward-video ad SDK (not the real SDK): no ad ever fills, so every load fails
 * on the main thread after the call, as a real no-fill does.
 */
package adsdk;

import android.os.Handler;
import android.os.Looper;

public final class RewardedAds {
    public interface LoadCallback {
        void onAdLoaded();

        void onAdFailedToLoad(String error);
    }

    private RewardedAds() {
    }

    public static void load(String adUnitId, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad("no fill"));
    }

    /** Whether an ad of the unit is loaded and can be shown; none ever is. */
    public static boolean isReady(String adUnitId) {
        return false;
    }
}
