/*
 * Handles a tap on a predicted sticker suggestion. After a 200 ms tap throttle and a statistic, a
 * valid entry is recorded in the PredictHelper under the typed text and the suggestion view is
 * dismissed. The IME's panel and suggestions are then reset, and the sticker at the entry's URL is
 * downloaded to the cache and shared into the current editor's app. SHARE_LISTENER receives both a
 * failed download and a failed share, so either ends in the same toast.
 */
package app.sticker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import java.io.File;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.predict.PredictHelper;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.ClickThrottle;

import keyboard.PanelController;
import kotlin.jvm.internal.Intrinsics;
import app.keyboard.ui2.InputViewSwitcher;
import w3.InputLogic;
import app.predict.PredictEntry;
import app.predict.PredictRecord;
import session.AccountSession;
import ui.InputMediator;
import helpers.ShareHelper;
import network.NetworkUtils;
import share.ShareListener;

public final class PredictStickerClickListener implements View.OnClickListener {
    /** Hears how a predicted sticker's share went; a failure is told with a toast. */
    private static final ShareListener SHARE_LISTENER = new ShareListener() {
        @Override
        public void onShareStarted() {
        }

        @Override
        public void onShareFailed(String pkg) {
            ToastUtil.getInstance().show(R.string.stamp_no_support, Toast.LENGTH_SHORT);
        }
    };

    public final PredictEntry entry;
    public final String predictText;
    public final PredictStickerView owner;
    public PredictStickerClickListener(PredictEntry e, String p, PredictStickerView o) {
        entry = e;
        predictText = p;
        this.owner = o;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PredictEntry predictEntry = entry;
        Intrinsics.checkNotNullParameter(predictEntry, "$entry");
        String str = predictText;
        Intrinsics.checkNotNullParameter(str, "$predictText");
        PredictStickerView stickerView = owner;
        Intrinsics.checkNotNullParameter(stickerView, "this$0");
        if (ClickThrottle.isFastClick(200L)) {
            return;
        }
        StatisticReporter.report(201198, predictEntry.getStatKey());
        // An invalid entry does nothing beyond the statistic above.
        if (predictEntry.isValid()) {
            InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
            PredictHelper predictHelper = switcher.predictHelper;
            if (predictHelper != null) {
                String preString = predictEntry.getContent();
                // Any earlier record for the same typed text is replaced by a sticker record
                // holding the entry's content.
                predictHelper.predictRecord.remove(str);
                predictHelper.predictRecord.put(str, new PredictRecord("sticker", preString, null));
            }
            stickerView.dismiss(true);
            LatinIME latinIME = switcher.latinIme;
            // Without a running IME the download and share are skipped, although the view has
            // already been dismissed.
            if (latinIME != null) {
                latinIME.getConnectionTracker().refresh();
                ((PanelController) AccountSession.getInstance().panelController).reset();
                InputMediator inputMediator = latinIME.inputController;
                inputMediator.clearSuggestions();
                InputLogic panel = inputMediator.inputLogic;
                // The sticker image is fetched into the cache and shared into the field's app, as
                // the sticker pages send stickers; an app that cannot take it gets a toast.
                EditorInfo editor = latinIME.getCurrentInputEditorInfo();
                // target is null when there is no current editor info; it is still passed to the
                // share and to the failure listener.
                final String target = editor != null ? editor.packageName : null;
                final Context context = latinIME;
                NetworkUtils.DownloadTask task = new NetworkUtils.DownloadTask(null, new NetworkUtils.DownloadListener() {
                    @Override
                    public void onSuccess(NetworkUtils.DownloadTask done) {
                        ShareHelper.shareFile(context, SHARE_LISTENER, target, done.savePath, "");
                    }

                    @Override
                    public void onFailed(NetworkUtils.DownloadTask failed) {
                        SHARE_LISTENER.onShareFailed(target);
                    }
                });
                task.url = predictEntry.getContent();
                // The cache name is the URL's hashCode in hex, so the same URL always maps to the
                // same file. For example, a URL whose hashCode is 255 is saved as
                // "predict_sticker_ff".
                task.savePath = new File(latinIME.getCacheDir(), "predict_sticker_" + Integer.toHexString(task.url.hashCode())).getPath();
                NetworkUtils.download(task);
                if (panel != null) {
                    // The keyboard is rebuilt for the current field, keeping the view.
                    latinIME.reloadKeyboard();
                }
            }
        }
    }
}
