/*
 * Handles a tap on a predicted text-art suggestion. After a 200 ms tap throttle it records the
 * choice in the PredictHelper under the typed text and dismisses the suggestion view. It then
 * resets the panel and suggestions, reloads the keyboard and sends the text art through the input
 * dispatcher. A statistic with the keyword, the current package and the text is reported last,
 * even when no IME is running.
 */
package app.sticker;

import android.view.View;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.convenient.aa.AABean;
import com.brirevel.kb.predict.PredictHelper;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.ClickThrottle;

import l2.AppResources;
import keyboard.PanelController;
import kotlin.jvm.internal.Intrinsics;
import app.keyboard.ui2.InputViewSwitcher;
import w3.InputLogic;
import app.predict.PredictRecord;
import session.AccountSession;
import app.skin.util.PrefUtils;
import app.textart.TextArtSender;
import ui.InputMediator;
import ui.KeyboardActionListener;

public final class TextArtClickListener implements View.OnClickListener {
    public final String predictText;
    public final AABean entry;
    public final PredictStickerView owner;


    public TextArtClickListener(String str, AABean textArtBean, PredictStickerView onResultListener) {
        this.predictText = str;
        this.entry = textArtBean;
        this.owner = onResultListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = predictText;
        Intrinsics.checkNotNullParameter(str, "$predictText");
        AABean textArtBean = entry;
        Intrinsics.checkNotNullParameter(textArtBean, "$entry");
        PredictStickerView onResultListener = owner;
        Intrinsics.checkNotNullParameter(onResultListener, "this$0");
        if (ClickThrottle.isFastClick(200L)) {
            return;
        }
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        PredictHelper predictHelper = switcher.predictHelper;
        if (predictHelper != null) {
            String text = textArtBean.text;
            // Any earlier record for this typed text is replaced by a text-art record holding the
            // chosen text.
            predictHelper.predictRecord.remove(str);
            predictHelper.predictRecord.put(str, new PredictRecord("text_art", null, text));
        }
        onResultListener.dismiss(true);
        LatinIME latinIME = switcher.latinIme;
        if (latinIME != null) {
            ((PanelController) AccountSession.getInstance().panelController).reset();
            InputMediator inputMediator = latinIME.inputController;
            inputMediator.clearSuggestions();
            InputLogic panel = inputMediator.inputLogic;
            // The keyboard is reloaded before the text art is sent through the dispatcher.
            latinIME.reloadKeyboard();
            KeyboardActionListener listener = switcher.latinIme.inputController.inputDispatcher;
            String categoryName = textArtBean.category.name;
            TextArtSender.send(listener, textArtBean, null);

        }
        // keyword + "|" +  current pkg + "|" + txt
        String s1;
        // The keyword is included only when it is non-empty and the
        // "key_sticker_predict_keyword_is_upload" preference is true; otherwise the first field is
        // left empty. Example: keyword "hi", package "pkg" and text ":)" give "hi|pkg|:)", or
        // "|pkg|:)" when the keyword is left out.
        if (str.length() == 0 || !PrefUtils.getBoolean(AppResources.context, "key_sticker_predict_keyword_is_upload", false)) {
            s1 = "|";
        } else {
            s1 = str + "|";
        }
        String pkgContent = s1 + switcher.getCurrentPackageName() + "|" + textArtBean.text;
        StatisticReporter.report(201200, pkgContent);
    }

}
