/*
 * Share listener for a StickerPage that reports statistics when a share starts or fails, and shows
 * an unsupported-sticker toast on failure.
 */
package app.sticker;

import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.util.ToastUtil;

import config.AppConfig;

import env.AppUtils;

import share.ShareListener;

public final class StickerCallback implements ShareListener {
    public final StickerPage stickerPage;

    public StickerCallback(StickerPage stickerPage) {
        this.stickerPage = stickerPage;
    }

    @Override
    public final void onShareStarted() {
        StickerPage stickerPage = this.stickerPage;
        AppConfig config = AppConfig.INSTANCE;
        if (config.appUtils != null && AppUtils.getEditorInfo() != null) {
            StatisticReporter.report(201046, AppUtils.getEditorInfo().packageName + "|" + stickerPage.fileType);
        }
        // Reports the skin and the index set by the page's last click, then resets the index to -1
        // so a later report without a parsed index reads -1.
        StatisticReporter.report(200159, stickerPage.skinId + ":" + stickerPage.stickerIndex);
        stickerPage.stickerIndex = -1;
    }

    @Override
    public final void onShareFailed(String str) {
        StatisticReporter.report(200416, str);
        ToastUtil.getInstance().show(R.string.stamp_no_support, 0);
    }
}
