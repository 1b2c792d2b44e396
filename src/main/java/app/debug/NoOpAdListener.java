/*
 * Ad event listener whose load, show, click, close, reward and error callbacks are all empty.
 */
package app.debug;

import org.jetbrains.annotations.Nullable;

import app.ads.PidDispatcher;

/**
 * AdLoadClickListener passes one with its request, so every event the request reports is dropped.
 */
public final class NoOpAdListener implements PidDispatcher {
    @Override // app.ads.PidDispatcher
    public final void onAdClick(@Nullable String unitId, @Nullable String version) {
    }

    @Override // app.ads.PidDispatcher
    public final void onAdClose(@Nullable String unitId, @Nullable String reason) {
    }

    @Override // app.ads.PidDispatcher
    public final void onAdError(int code) {
    }

    @Override // app.ads.PidDispatcher
    public final void onAdLoaded(@Nullable String unitId, @Nullable String version ) {
    }

    @Override // app.ads.PidDispatcher
    public final void onAdReward() {
    }

    @Override // app.ads.PidDispatcher
    public final void onAdShow(@Nullable String unitId, @Nullable String version) {
    }
}
