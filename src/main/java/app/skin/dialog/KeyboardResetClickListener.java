/*
 * Reset handler for the resize panel that returns the keyboard to its minimum heights. After
 * counting 100288, it clears the suggestion bars, removes the panel and recomputes the base
 * heights. It applies the split height, sets the portrait and landscape heights to their minimums,
 * saves ratios and heights, flags a refresh and reloads the input view. Last, it refreshes the
 * suggestion UI.
 */
package app.skin.dialog;

import android.view.View;

import app.errorlog.ClickLogger;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.minovik.ImeLifecycleHub;

import com.brirevel.kb.common.statistic.CountStatistics;

import com.minovik.business.AppGlobals;

public final class KeyboardResetClickListener implements View.OnClickListener {
    public final KeyboardResizer resizer;

    public KeyboardResetClickListener(KeyboardResizer resizer) {
        this.resizer = resizer;
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);
        CountStatistics.count(100288, null);
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        switcher.clearSuggestionBars(true);
        resizer.reset();
        KeyboardHeight.computeBaseHeights(AppGlobals.context);
        // applySplitHeight receives the portrait height from before the reset, because the
        // assignment to the minimum comes on the next line.
        KeyboardHeight.applySplitHeight(KeyboardHeight.portraitInputHeight);
        KeyboardHeight.portraitInputHeight = KeyboardHeight.portraitMinHeight;
        KeyboardHeight.landscapeInputHeight = KeyboardHeight.landscapeMinHeight;
        KeyboardHeight.saveInputHeightRatios();
        KeyboardHeight.saveInputHeights();
        KeyboardHeight.needsRefresh = true;
        switcher.latinIme.reloadInputView();
        ImeLifecycleHub.getInstance().hideSug();
        GrammarCheckSession cc = switcher.candidateController;
        if (cc != null) {
            cc.refresh(true);
        }
        switcher.updateQuickTranslateButton();
    }
}
