/*
 * Callback for one ad request's lifecycle; loaded, show and click carry the unit id and version,
 * close a reason, and error only a code.
 */
package app.ads;

/** Hears what happens to the ad of a request: loaded, shown, clicked, closed, rewarded or failed. */
public interface PidDispatcher {
    void onAdClick(String unitId, String version);

    void onAdClose(String unitId, String reason);

    void onAdError(int code);

    void onAdLoaded(String unitId, String version);

    void onAdReward();

    void onAdShow(String unitId, String version);
}
