/*
 * Answers the network-error dialog on the sticker detail screen. Confirming counts another load
 * attempt on the activity and requests the reward ad again. Both confirm and cancel report a
 * statistic of the form "other|package|sticker", under different event ids.
 */
package app.sticker;

import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.sticker.StickerDetailActivity;

import app.dialog.NetworkErrorDialog;

public final class StickerDetailActionListener implements NetworkErrorDialog.NetworkErrorListener {
    public final StickerDetailActivity stickerDetailActivity;
    public StickerDetailActionListener(StickerDetailActivity activity) {
        stickerDetailActivity = activity;
    }

    @Override
    public final void onConfirm() {
        stickerDetailActivity.loadAttempts++;
        stickerDetailActivity.requestRewardAd();
        StatisticReporter.report(201222, "other|" + stickerDetailActivity.stickerItem.packageName + "|sticker");
    }

    @Override
    public final void onCancel() {
        StatisticReporter.report(201223, "other|" + stickerDetailActivity.stickerItem.packageName + "|sticker");
    }
}
