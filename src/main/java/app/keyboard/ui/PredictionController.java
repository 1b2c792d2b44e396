/*
 * Reacts to input lifecycle events: schedules hiding of the suggestion and popup views when input
 * ends, dismisses them when focus arrives, commits favorite emoji from symbol keys, and recomputes
 * whether sticker and text-art predictions may run. refreshPredictSwitches runs after input ends
 * and after each candidate update. It writes its two results into the shared PredictHelper and
 * posts a task when either result is on. Shared state lives in singletons such as
 * InputViewSwitcher, PopupManager and LorneLioMode.
 */
package app.keyboard.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import config.AppConfig;
import app.tasks.LatinImeTask;
import app.lornelio.LorneLioMode;
import l2.AppResources;
import env.AppUtils;
import v3.ErrorHandler;
import app.async.EventBus;
import feedback.SymbolKeyFeedback;
import hints.HintUtils;
import app.keyboard.ui2.InputViewSwitcher;
import keyevents.KeyEventInfo;
import lifecycle.InputLifecycleListener;
import network.NetworkUtils;
import popup.PopupManager;
import app.skin.util.PrefUtils;
import sticker.ToolbarItem;
import wo.SuggestionController;
import symbolpanel.SymbolPage;
import symbolpanel.SymbolPanel;
import symbols.SymbolEmojiManager;

import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.inputview.lornelio.LorneLioState;
import com.brirevel.kb.predict.PredictHelper;
import com.brirevel.kb.predict.StickerPredictManager;
import com.brirevel.kb.predict.TextArtPredictManager;

import emoji.ConfigStore;
import emoji.EmojiCommitter;
import emoji.EmojiHistoryPage;

import java.util.List;

import display.DensityUtils;
import utils.MainHandler;

import translate.AudioSettings;

public final class PredictionController implements InputLifecycleListener {

    @Override
    public final void onInputStarted() {
    }

    @Override
    public final void onInputFinished() {
        SuggestionController sm = InputViewSwitcher.INSTANCE.suggestionController;
        if (sm != null) {
            Handler mainHandler = MainHandler.get();
            Runnable clearRunnable = sm.hideRunnable;
            // Removing before posting keeps only one pending hide, so repeated finishes push it to
            // 150 ms after the last call instead of stacking.
            mainHandler.removeCallbacks(clearRunnable);
            MainHandler.get().postDelayed(clearRunnable, 150);
        }

        PopupManager mim = PopupManager.getInstance();
        Handler mainHandler = MainHandler.get();
        // The popup hide follows the same pattern with a 100 ms delay.
        Runnable clearRunnable = mim.hideRunnable;
        mainHandler.removeCallbacks(clearRunnable);
        MainHandler.get().postDelayed(clearRunnable, 100);

        LorneLioState epsm = LorneLioState.INSTANCE;
        // The LorneLio state is reset only while that mode is enabled.
        if (LorneLioMode.getInstance().enabled) {
            epsm.reset();
        }
        refreshPredictSwitches();
    }

    @Override
    public final void onUpdateCandidates(ErrorHandler candidates) {
        SuggestionController sm = InputViewSwitcher.INSTANCE.suggestionController;
        if (sm != null) {
            // Candidates go to the suggestion controller when it exists; the switches are
            // refreshed either way.
            sm.onCandidates(candidates);
        }
        refreshPredictSwitches();
    }

    @Override
    public final void onComposingText(CharSequence text) {
        TextUtils.isEmpty(text);
    }

    @Override
    public final void onFocusChanged(boolean focused) {
        // Gaining focus dismisses both views; losing focus does nothing.
        if (focused) {
            SuggestionController sm = InputViewSwitcher.INSTANCE.suggestionController;
            if (sm != null) {
                sm.dismiss();
            }
            PopupManager mim = PopupManager.getInstance();
            if (PopupManager.isShowing()) {
                PopupManager.dismiss(false, false);
            }
            // Cancels any popup hide still pending from onInputFinished so it cannot fire after
            // focus returns; the suggestion hide is not removed here.
            MainHandler.get().removeCallbacks(mim.hideRunnable);
        }
    }

    @Override
    public final void onKeyEvent(KeyEventInfo event) {
        int code = event.code;

        switch (code) {
            // Seven key codes, -36 through -42, select favorite emoji slots through CODE_TO_INDEX.
            case -36:
            case -37:
            case -38:
            case -39:
            case -40:
            case -41:
            case -42: {
                SymbolEmojiManager.getInstance();
                List<SymbolEmojiManager.Entry> favoriteEntries = SymbolEmojiManager.getEntries();
                AppConfig config = AppConfig.INSTANCE;
                if (favoriteEntries != null) {
                    // An unmapped code gives -1 and is skipped, and a mapped index past the end of
                    // the list is skipped too: with two entries, index 2 commits nothing.
                    int i = SymbolEmojiManager.CODE_TO_INDEX.get(code, -1);

                    if (i != -1 && i < favoriteEntries.size()) {
                        String key = favoriteEntries.get(i).emoji;
                        if (!TextUtils.isEmpty(key)) {
                            // Committing needs both a host and a current service; after the
                            // commit, the emoji is added to the history.
                            if (config.host != null && AppUtils.currentService() != null) {
                                EmojiCommitter.commit(AppUtils.currentService(), key, null, "EmojiOnSymbol", true);
                                ConfigStore emojiHistoryManager = ConfigStore.INSTANCE;
                                // The history page is created lazily on first use from the history
                                // file.
                                if (emojiHistoryManager.historyPage == null) {
                                    emojiHistoryManager.historyPage = new EmojiHistoryPage(AppResources.context, emojiHistoryManager.getHistoryFile(AppResources.context));
                                }

                                emojiHistoryManager.addHistory(key);
                            }
                        }
                    }
                }
                // Feedback plays for all seven codes, whether or not an emoji was committed.
                SymbolKeyFeedback.play();

                InputViewSwitcher sw = InputViewSwitcher.INSTANCE;
                SymbolPanel panel = sw.getSymbolPanel();
                if (panel != null) {
                    SymbolPage page = panel.page;
                    if (page != null && page.isFirstPage()) {
                        StatisticReporter.report(100407, null);
                        // The first-page report ends the case here, so the last-page check runs
                        // only when the page is not the first.
                        break;
                    }
                }
                SymbolPanel currentPanel = sw.getSymbolPanel();
                if (currentPanel != null) {
                    SymbolPage page = currentPanel.page;
                    if (page != null && page.isLastPage()) {
                        StatisticReporter.report(100408, null);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Computes two flags and stores them on the PredictHelper: enabled for sticker predictions and
     * dirty for text-art predictions. When there is no PredictHelper it returns early and the old
     * values stay in place.
     */
    public static void refreshPredictSwitches() {
        InputViewSwitcher sw = InputViewSwitcher.INSTANCE;
        PredictHelper phc = sw.predictHelper;

        if (phc == null) return;
        StickerPredictManager spm = StickerPredictManager.instance;

        boolean enabled = false;
        // Stickers need the local switch on, portrait orientation, a chat input in a chat or
        // social app, network access and a non-empty sticker cache.
        if (PrefUtils.getBoolean(AppResources.context, "key_sticker_predict_local_switch", false)
                && !DensityUtils.isLandscape(AppResources.context)
                && ((ToolbarItem.isChatApp() && HintUtils.isChatInput())
                || (ToolbarItem.isSocialApp() && HintUtils.isChatInput()))
                && NetworkUtils.isNetworkAvailable()
                && !spm.cache.isEmpty()) {
            // Even when all of those hold, enabled audio settings, enabled LorneLio mode or a
            // showing view of type 5 keep stickers off.
            if (!AudioSettings.INSTANCE.isEnabled()) {
                LorneLioMode lorneLioManager = LorneLioMode.getInstance();
                if (!lorneLioManager.enabled) {
                    if (!sw.isShowing(5)) {
                        enabled = true;
                    }
                }
            }
        }

        phc.enabled = enabled;

        TextArtPredictManager textArt = TextArtPredictManager.instance;

        boolean enabled2 = false;
        if (PrefUtils.getBoolean(AppResources.context, "key_text_art_predict_local_switch", false)
                && !DensityUtils.isLandscape(AppResources.context)) {
            // Text art also accepts a post input, in addition to the chat and social cases.
            boolean eligible = (ToolbarItem.isChatApp() && HintUtils.isChatInput())
                    || (ToolbarItem.isSocialApp() && HintUtils.isChatInput())
                    || HintUtils.isPostInput();
            // Otherwise the field's hint text decides.
            if (!eligible && AppConfig.INSTANCE.host != null) {
                EditorInfo info = AppUtils.getEditorInfo();
                CharSequence hintText = info != null ? info.hintText : null;
                // With no host, this hint fallback is skipped and the field stays ineligible.
                eligible = hintText != null && HintUtils.POST_HINTS.contains(hintText.toString());
            }
            if (eligible) {
                // The remaining gates mirror the sticker ones but use the text-art cache.
                if (NetworkUtils.isNetworkAvailable() && !textArt.cache.isEmpty()) {
                    if (!AudioSettings.INSTANCE.isEnabled()) {
                        LorneLioMode lorneLioManager2 = LorneLioMode.getInstance();
                        if (!lorneLioManager2.enabled) {
                            if (!sw.isShowing(5)) {
                                enabled2 = true;
                            }
                        }
                    }
                }
            }
        }
        phc.dirty = enabled2;

        // One task of type 1 is posted when either prediction is on, and none when both are off.
        if (phc.enabled || phc.dirty) {
            EventBus.post(new LatinImeTask(phc, 1));
        }
    }
}
