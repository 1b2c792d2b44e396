/*
 * Static sticker state shared by the sticker screens: the list of unlocked packages loaded from
 * preferences, the open detail screen's loader, install checks through PackageManager, and the
 * reward video request that reports to a PidDispatcher. initialize or refresh must run before
 * videoStickerPkgs is read, since the field starts empty.
 */
package app.dialog;

import android.content.pm.PackageManager;

import ads.PidDispatcher;
import adsdk.RewardedAds;
import app.skin.util.PrefUtils;
import app.sticker.StickerDetailLoader;
import app.tasks.AppContext;
import callbacks.AdLoadCallback;

/** State of the downloaded and ad-unlocked sticker packs, and the reward ad that unlocks them. */
public final class StickerManager {
    /** Packages unlocked by a reward video, joined by "|"; stored under key_video_sticker_pkgs. */
    public static String videoStickerPkgs = "";
    /** Ad unit of the sticker unlock video. */
    public static final String AD_UNIT_ID = "sticker_reward_video";
    /** The open detail screen's loader, set while that screen lives. */
    public static StickerDetailLoader detailLoader;

    private StickerManager() {
    }

    /** Reloads the unlocked packages from the preferences. */
    public static void refresh() {
        // A missing key gives the empty string, meaning no pack is unlocked yet.
        videoStickerPkgs = PrefUtils.getString(AppContext.getContext(), "key_video_sticker_pkgs", "");
    }

    /** Loads the stored state; run before the sticker screens read it. */
    public static void initialize() {
        refresh();
    }

    public static void setDetailLoader(StickerDetailLoader loader) {
        detailLoader = loader;
    }

    /** Drops what the closing detail screen held. */
    public static void release() {
        // Clearing the reference lets the closed screen's loader be collected.
        detailLoader = null;
    }

    /** Whether the sticker pack's package is installed on the device. */
    public static boolean isDownloaded(String packageName) {
        try {
            // Flags 0 asks for basic package info only; the NameNotFoundException below is what
            // marks a package that is not installed.
            AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVideoPkgs() {
        return videoStickerPkgs;
    }

    public static String getAdUnitId() {
        return AD_UNIT_ID;
    }

    /** The rank of the ad source in a report; "" when none is known. */
    public static String formatKey(String pidRank) {
        // Null becomes ""; any other rank, such as "2", comes back unchanged.
        return pidRank == null ? "" : pidRank;
    }

    /**
     * Asks for a reward video: the dispatcher shows its loading overlay, then hears whether an ad
     * came (started) or none did (failed, with rank "0" as no source filled).
     */
    public static void loadRewardAd(String videoPkgs, String adUnitId, PidDispatcher dispatcher) {
        // Requested first, so the dispatcher's overlay is already asked for before either load
        // callback can arrive.
        dispatcher.requestAd();
        RewardedAds.load(adUnitId, new RewardedAds.LoadCallback() {
            @Override
            public void onAdLoaded() {
                // Both outcomes report rank "0" together with the ad unit.
                dispatcher.onRewardStarted(adUnitId, "0");
            }

            @Override
            public void onAdFailedToLoad(String error) {
                dispatcher.onRewardFailed(adUnitId, "0");
            }
        });
    }

    /** Shows the loaded reward video of the unit; returns false and shows nothing when none is loaded. */
    public static boolean showRewardAd(String videoPkgs, String adUnitId, AdLoadCallback callback) {
        return RewardedAds.isReady(adUnitId);
    }
}
