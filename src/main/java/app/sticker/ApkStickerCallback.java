/*
 * Reports how a share went for a sticker sent from an ApkStickerPage. When a share starts it logs
 * the sticker package and, joined with a colon, the page's selectedIndex; a failed share logs the
 * given string and shows a "not supported" toast.
 */
package app.sticker;

import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.util.ToastUtil;

import share.ShareListener;

public final class ApkStickerCallback implements ShareListener {
    public final ApkStickerPage page;

    public ApkStickerCallback(ApkStickerPage stickerPage) {
        page = stickerPage;
    }

    @Override // share.ShareListener
    public final void onShareStarted() {
        ApkStickerPage stickerPage = page;
        StatisticReporter.report(200134, stickerPage.packageContext.getPackageName());
        StatisticReporter.report(200159, stickerPage.packageContext.getPackageName() + ":" + stickerPage.selectedIndex);
        // The index is reset only after it has been reported; the page's click handler sets it
        // again from the next tapped file name.
        stickerPage.selectedIndex = -1;
    }

    @Override // share.ShareListener
    public final void onShareFailed(String str) {
        StatisticReporter.report(200416, str);
        ToastUtil.getInstance().show(R.string.stamp_no_support, 0);
    }
}
