/*
 * Starts rewarded-ad loads, one per pid, and reports each outcome through one of two callback
 * shapes. Every failure is reported with code ERROR_NO_FILL, whatever the SDK's error string says.
 */
package app.remote;

import java.util.HashMap;
import java.util.Map;

import callback.PidCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Keeps track of the ad requests made per placement id (pid). */
public final class ConnectionManager {
    /** The callbacks still waiting for an answer, by pid; made on first use. */
    public static final Lazy<Map<String, PidCallback>> pidMap$delegate = LazyKt.lazy(HashMap::new);

    private ConnectionManager() {
    }

    /** The error code an ad request ends with when no ad filled it. */
    public static final int ERROR_NO_FILL = 3;

    /**
     * Requests an ad for each pid; the sink hears which pid is asked, then the loaded ad
     * (onResult) or the failure (onError). The width and height (-1 for any) are not used by the
     * reward-video SDK.
     */
    public static void requestAd(String[] pids, app.ads.ResultSink sink, int width, int height) {
        // Each pid gets its own callback that captures that pid, so every result names the pid it
        // belongs to.
        for (String pid : pids) {
            // Called before the load starts, so the sink learns the pid even if that load later
            // fails.
            sink.onUpdate(pid);
            adsdk.RewardedAds.load(pid, new adsdk.RewardedAds.LoadCallback() {
                @Override
                public void onAdLoaded() {
                    // No ad object is handed on; the sink gets null and the pid.
                    sink.onResult(null, pid);
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    sink.onError(ERROR_NO_FILL, error);
                }
            });
        }
    }

    /** Requests an ad for each pid; the listener hears that it loaded or failed. */
    public static void requestAdWithListener(String[] pids, app.ads.PidDispatcher listener) {
        for (String pid : pids) {
            adsdk.RewardedAds.load(pid, new adsdk.RewardedAds.LoadCallback() {
                @Override
                public void onAdLoaded() {
                    listener.onAdLoaded(pid, null);
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    // The failure passes only the code; the pid and the SDK's error text are not
                    // handed on.
                    listener.onAdError(ERROR_NO_FILL);
                }
            });
        }
    }
}
