/*
 * Reports analytics when a sticker share started from TrendingStickerPage begins or fails. The
 * data comes from the page's selectedItem, which the page's click listener sets before it calls
 * ToolbarItem.share with this object as the listener. Both callbacks build the same
 * "category|fileName|packageName" payload but send it under different event codes. The failure
 * callback also shows a toast.
 */
package sticker.trending;

import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.emotion.R;
import com.brirevel.kb.util.ToastUtil;

import config.AppConfig;

import env.AppUtils;


import share.ShareListener;

public final class PageStatCallback implements ShareListener {
    public final TrendingStickerPage page;

    public PageStatCallback(TrendingStickerPage page) {
        this.page = page;
    }

    @Override
    public void onShareStarted() {
        TrendingStickerPage trendingStickerPage = this.page;
        
        // When no sticker has been selected, no event is sent and the payload is never built.
        if (trendingStickerPage.selectedItem != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(trendingStickerPage.selectedItem.category);
            sb.append("|");
            sb.append(trendingStickerPage.selectedItem.fileName);
            sb.append("|");
            
            EditorInfo editorInfo;
            String packageName;
            // Appends the package name of the app whose editor is active. It is empty when the
            // input service or editor info is absent. For example, category "cats", file "c.gif"
            // and no editor give "cats|c.gif|".
            if (AppConfig.INSTANCE.inputService != null && (editorInfo = AppUtils.getEditorInfo()) != null) {
                packageName = editorInfo.packageName;
            } else {
                packageName = "";
            }
            sb.append(packageName);
            
            StatisticReporter.report(201170, sb.toString());
        }
    }

    @Override
    public void onShareFailed(String str) {
        TrendingStickerPage trendingStickerPage = this.page;
        
        if (trendingStickerPage.selectedItem != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(trendingStickerPage.selectedItem.category);
            sb.append("|");
            sb.append(trendingStickerPage.selectedItem.fileName);
            sb.append("|");
            
            EditorInfo editorInfo;
            String packageName;
            if (AppConfig.INSTANCE.inputService != null && (editorInfo = AppUtils.getEditorInfo()) != null) {
                packageName = editorInfo.packageName;
            } else {
                packageName = "";
            }
            sb.append(packageName);
            
            StatisticReporter.report(201171, sb.toString());
        }

        // The toast appears on every failure, even when no event was reported because selectedItem
        // was null.
        ToastUtil.getInstance().show(R.string.stamp_no_support, 0);
    }
}
