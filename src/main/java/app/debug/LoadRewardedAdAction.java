/*
 * Kotlin zero-argument function object that requests a rewarded ad for a fixed unit id through
 * RewardedAdHelper when invoked.
 */
package app.debug;

public final class LoadRewardedAdAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final String adUnitId;

    public LoadRewardedAdAction() {
        // Passing 0 to super declares arity zero to the Kotlin runtime, matching Function0.
        super(0);
        adUnitId = "YOUR_AD_UNIT_ID";
    }

    /**
     * Sets loadRequested before the request is issued, then returns kotlin.Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        RewardedAdHelper.loadRequested = true;
        RewardedAdHelper.loadRewardedAd(this.adUnitId);
        return kotlin.Unit.INSTANCE;
    }
}
