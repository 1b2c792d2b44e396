/*
 * Passes reward-ad events for one StickerDetailActivity back into that screen. requestAd shows the
 * activity's LoadAdDialog, creating it on first use and keeping it in activity.adHelper, and shows
 * the ad once that dialog times out or closes. A finished reward replaces the loading dialog, if
 * it is still open, with the unlock dialog. An earned reward marks the pack unlocked through
 * markVideoStickerUnlocked, which starts the download again. Failures dismiss the loading dialog,
 * and the outcomes are reported together with the shared shownCount and the package name.
 */
package com.brirevel.kb.sticker;

import ads.PidDispatcher;

import callbacks.AdLoadCallback;

import com.brirevel.kb.common.statistic.StatisticReporter;

import formatting.TextFormatter;

import app.dialog.LoadAdDialog;
import app.dialog.StickerManager;

import app.sticker.StickerInfo;

public final class StickerDownloadCallback implements PidDispatcher {
    public final StickerDetailActivity activity;

    public StickerDownloadCallback(final StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRewardStarted(final String unitId, final String pidRank) { }

    @Override
    public final void onRewardFailed(final String unitId, final String pidRank) {
        // The loading dialog may not exist yet if the failure arrives before requestAd has run.
        LoadAdDialog dialog = activity.adHelper;
        if(dialog != null) {
            dialog.dismiss();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StickerDetailActivity.shownCount);
        builder.append("|other|");
        TextFormatter.append(builder, activity.stickerItem.packageName, "|sticker|", unitId, "|");
        StatisticReporter.report(201216, builder.append(StickerManager.formatKey(pidRank)).toString());
    }

    @Override
    public final void onRewardClosed(final String unitId, final String pidRank) { }

    @Override
    public final void onRewardFinished(final int rewardAmount) {
        StatisticReporter.report(201217, StickerDetailActivity.shownCount + "|" + "other" + "|" + activity.stickerItem.packageName + "|" + "sticker");
        LoadAdDialog dialog = activity.adHelper;
        // The unlock dialog appears only while the loading dialog is still on screen; otherwise
        // the finish is just reported.
        if (dialog != null && dialog.isShowing()) {
            activity.adHelper.dismiss();
            StickerDetailActivity.showRewardUnlockDialog(activity);
        }
    }

    @Override
    public final void onRewardEarned(final String key, final String value){
        StickerInfo item = activity.stickerItem;
        // Reporting is skipped when the package is unknown, but the unlock below always runs.
        if(item!=null&&item.packageName!=null){
            StringBuilder str = new StringBuilder();
            str.append(StickerDetailActivity.shownCount);
            str.append("|other|");
            TextFormatter.append(str, activity.stickerItem.packageName, "|sticker|", key, "|");
            StatisticReporter.report(201218,str.append(StickerManager.formatKey(value)).toString());
        }
        // Unlocking switches the screen back to the download button and starts the download
        // through startDownload.
        StickerDetailActivity.markVideoStickerUnlocked(activity);
        StickerManager.refresh();
    }

    @Override
    public final void requestAd(){
        // The dialog is created once per activity and reused by later requests.
        if(activity.adHelper ==null){
            activity.adHelper = new LoadAdDialog();
        }
        StatisticReporter.report(201214,"other"+"|"+activity.stickerItem.packageName+"|sticker");
        LoadAdDialog.LoadAdListener listener = new LoadAdDialog.LoadAdListener() {
            @Override
            public final void onTimeout(long timeout) {
                StatisticReporter.report(201215,"other"+"|"+timeout+"|"+StickerDownloadCallback.this.activity.stickerItem.packageName+"|sticker");

                // On timeout the ad is shown without a callback.
                StickerManager.showRewardAd(StickerManager.getVideoPkgs(), StickerManager.getAdUnitId(), null);
            }

            @Override
            public final void onClosed() {
                // After the loading dialog closes, the ad is shown with an AdLoadCallback wrapping
                // this listener.
                AdLoadCallback callback = new AdLoadCallback(this,1);
                StickerManager.showRewardAd(StickerManager.getVideoPkgs(), StickerManager.getAdUnitId(), callback);
            }
        };
        activity.adHelper.show(activity, listener);
    }
}
