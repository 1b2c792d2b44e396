/*
 * Reports the success dialog's outcome for a sticker: event 201225 on accept and 201224 on reject,
 * with detail text other|src|sticker, e.g. other|store|sticker when src is store.
 */
package app.dialog;

import com.brirevel.kb.common.statistic.StatisticReporter;

public final class StickerStatisticListener implements VideoGuideSuccessDialog.StatisticListener {

    public final String src;

    public StickerStatisticListener(String str) {
        this.src = str;
    }

    @Override
    public final void onAccepted() {
        StatisticReporter.report(201225,"other"+"|"+src+"|"+"sticker");
    }

    @Override
    public final void onRejected() {
        StatisticReporter.report(201224,"other"+"|"+src+"|"+"sticker");
    }
}
