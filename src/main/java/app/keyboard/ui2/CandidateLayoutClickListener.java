/*
 * Saves the keyboard layouts picked in a candidate-bar layout view for that view's locale, then
 * reports statistics and refreshes the keyboard. On a click it reads the adapter's selected
 * layouts and the locale info, and writes the layout names under a key derived from the locale.
 * For a multi-language locale it reports one entry per sub-locale. It then reloads the input view.
 * Finally it either sends key code -16 when the chosen locale matches the current subtype, or
 * shows the language view.
 */
package app.keyboard.ui2;

import android.text.TextUtils;
import android.view.View;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateKdbLayoutView;
import com.brirevel.kb.kdblayout.LayoutWrapper;
import com.brirevel.kb.util.DebugFlags;

import language.EmotionConfigUtil;
import language.MultiLanguageUtil;
import ui.KeyboardActionListener;
import usage.FeatureUsage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 保存候选栏中选中的键盘布局的OnClickListener
 */
public final class CandidateLayoutClickListener implements View.OnClickListener {

    public final CandidateKdbLayoutView candidateView;

    public CandidateLayoutClickListener(CandidateKdbLayoutView candidateView) {
        this.candidateView = candidateView;
    }

    @Override
    public final void onClick(View v) {
        CandidateKdbLayoutView view = this.candidateView;
        // A null candidate view makes the click do nothing.
        if (view == null) {
            return;
        }
        // 获取被选中的Layout的LayoutWrapper的集合
        ArrayList<LayoutWrapper> selectedLayoutWrapper = view.layoutAdapter.getSelectedLayouts();
        String selectLocale = view.localeInfo.locale;
        // 获取选中的Locale
        if (TextUtils.isEmpty(selectLocale) || null == selectedLayoutWrapper || selectedLayoutWrapper.isEmpty()) {
            return;
        }
        if (DebugFlags.enabled) {
            selectedLayoutWrapper.size();
        }
        // A feature-usage event is recorded once for each selected handwriting layout.
        for (LayoutWrapper layoutWrapper : selectedLayoutWrapper) {
            if ("Full_Key_HandWrite".equals(layoutWrapper.layout)) {
                FeatureUsage.record(201420);
            }
        }
        // 获取选中的KeyboardLayout的集合
        ArrayList<String> keyboardLayoutSet = new ArrayList<>();
        for (LayoutWrapper keyboardLayout : selectedLayoutWrapper) {
            keyboardLayoutSet.add(keyboardLayout.layout);
        }
        // locale是否为多国候选
        boolean isMultiLang = MultiLanguageUtil.isMultiLanguage(selectLocale);
        // 保存选中的布局
        EmotionConfigUtil.saveLayouts(EmotionConfigUtil.getLayoutKey(selectLocale), keyboardLayoutSet, isMultiLang);
        // The check uses the first selected layout's own locale, not selectLocale. With a zh_HK
        // layout first, the Cantonese association is created right after saving.
        if ("zh_HK".equals(selectedLayoutWrapper.get(0).locale)) {
            InputViewSwitcher.INSTANCE.latinIme.inputController.createCantoneseWordAssociate();
        }
        if (EmotionConfigUtil.isLayoutChanged()) {
            EmotionConfigUtil.resetLayoutChanged();
        }
        // 当前默认的虚拟键盘布局
        String defaultLayout = view.defaultLayouts.get(0).layout;
        // 上报用户打开的布局信息。如果打开的虚拟键盘布局的名称与默认的虚拟键盘一致，则状态为1，否则为0
        for (LayoutWrapper layoutWrapper : selectedLayoutWrapper) {
            // The default is the first entry of defaultLayouts. Example: with default "A" and
            // selected "A" and "B", the reports are "A|1" and "B|0".
            StatisticReporter.report(200925, layoutWrapper.layout + "|" + (TextUtils.equals(layoutWrapper.layout, defaultLayout) ? 1 : 0));
        }
        // 上报用户选择的虚拟键盘布局的种类
        if (!isMultiLang) {
            // The layouts are joined with commas and no trailing comma. Example: selected A and B
            // in locale en_US report "2|A,B|en_US".
            StringBuilder layouts = new StringBuilder();
            Iterator<LayoutWrapper> it = selectedLayoutWrapper.iterator();
            while (it.hasNext()) {
                layouts.append(it.next().layout);
                if (it.hasNext()) {
                    layouts.append(",");
                }
            }
            StatisticReporter.report(200934, selectedLayoutWrapper.size() + "|" + layouts.toString() + "|" + view.currentLocale);
        } else {
            // Layouts are grouped by their own locale, but the count is always the size of the
            // whole selection. Example: three layouts selected, two of them in en_US, gives
            // "3|A,B|en_US".
            for (String locale : MultiLanguageUtil.getLocales(view.currentLocale)) {
                StringBuilder layouts = new StringBuilder();
                for (LayoutWrapper layoutWrapper : selectedLayoutWrapper) {
                    if (TextUtils.equals(locale, layoutWrapper.locale)) {
                        layouts.append(layoutWrapper.layout);
                        layouts.append(",");
                    }
                }
                // A sub-locale with no selected layouts reports nothing. For the others, the
                // trailing comma added in the loop is deleted first.
                if (!TextUtils.isEmpty(layouts)) {
                    StatisticReporter.report(200934, selectedLayoutWrapper.size() + "|" +layouts.deleteCharAt(layouts.length() - 1).toString() + "|" + locale);
                }
            }
        }
        InputViewSwitcher holder = InputViewSwitcher.INSTANCE;
        LatinIME latinIme = holder.latinIme;
        // The input view is reloaded only while the IME is bound.
        if (latinIme != null) {
            latinIme.reloadInputView();
        }
        // The current subtype is compared with the subtype derived from the locale just saved.
        boolean isMushroomLocale = TextUtils.equals(EmotionConfigUtil.getCurrentSubtype(), EmotionConfigUtil.toSubtype(selectLocale));
        if (isMushroomLocale) {
            KeyboardActionListener keyboardActionListener = holder.latinIme.inputController.inputDispatcher;
            if (null != keyboardActionListener) {
                // When that locale is already active, code -16 is sent as a press followed by a
                // release, the same pair the panel buttons send.
                keyboardActionListener.onCodeInput(-16, -1, -1, false);
                keyboardActionListener.onReleaseKey(-16, false);
            }
        } else {
            // Otherwise the language view is shown instead of the key being sent.
            holder.showMushroomLanguageView();
        }
    }
}
