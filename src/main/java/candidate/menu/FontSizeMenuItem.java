/*
 * Candidate-menu entry that opens the font size popup over the keyboard. isUnavailable hides it
 * when a custom keyboard is set, a floating holder is active or the device is a tablet; otherwise
 * it sends a statistic event tagged with the current language. onClick clears the clipboard and AI
 * views, returns to view 0, builds a FontSizeDialog on the LatinIME service and shows the popup
 * held in the static FontSizeDialog.popWin. It then puts a touch listener on the drawing preview
 * and reloads candidates. A second language-tagged event is sent at the end even when no IME
 * service is present.
 */
package candidate.menu;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.widget.PopupWindow;

import app.fontsize.FontSizeDialog;
import app.fontsize.PopupTouchListener;
import app.keyboard.layout.KeyboardListener;
import app.keyboard.toolbar.CandidateMenuController;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardModeManager;
import app.tasks.AppContext;
import language.EmotionConfigUtil;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.InputView;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.util.DebugFlags;
import app.errorlog.ExceptionReporter;
import display.DensityUtils;
import xk.FloatingHolder;
import org.jetbrains.annotations.NotNull;
import session.ImeSessionReset;

public final class FontSizeMenuItem extends BaseCandidateItem {

    @NotNull
    public final String subKey;

    public FontSizeMenuItem() {
        super(R.string.item_text_font_size, R.drawable.miui_icn_font_size_menu, R.drawable.miui_icn_font_size_toolbar, "fontSize");
        this.subKey = "sub_candidate_font_size";
    }

    @Override // candidate.menu.BaseCandidateItem
    @NotNull
    public final String getSubKey() {
        return this.subKey;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final boolean isUnavailable() {
        // The checks short-circuit, so no event is sent while the item is unavailable.
        if (KeyboardModeManager.hasCustomKeyboard() || FloatingHolder.isActive() || DensityUtils.isTablet(AppContext.get())) {
            return true;
        }
        // Sent on each availability check that passes, so the count follows how often the menu is
        // queried, not how often the item is clicked.
        StatisticEvent statisticEvent = new StatisticEvent(201294);
        AppContext.get();
        statisticEvent.put(EmotionConfigUtil.getCurrentLanguageName(), "lang");
        statisticEvent.send();
        return false;
    }

    @Override // candidate.menu.BaseCandidateItem
    public final void onClick(@NotNull View view, @NotNull KeyboardListener listener, boolean z10) {
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        inputViewSwitcher.removeClipboardView(false);
        inputViewSwitcher.removeAiTextGenerator();
        inputViewSwitcher.switchView(0);
        LatinIME latinIme = inputViewSwitcher.latinIme;
        if (latinIme != null) {
            ImeSessionReset.reset();
            // The new instance isn't kept; the popup is read back from the static popWin instead.
            new FontSizeDialog(latinIme);
            PopupWindow popWin = FontSizeDialog.popWin;
            if (popWin != null) {
                InputMethodService service = inputViewSwitcher.latinIme;
                // The popup is shown only when it isn't already showing and the input view is on
                // screen, so a repeat tap never shows it twice.
                if (!popWin.isShowing() && service != null && service.isInputViewShown()) {
                    InputView inputView = inputViewSwitcher.inputView;
                    if (inputView != null) {
                        try {
                            // 48 is Gravity.TOP, so the popup is pinned to the top of the input
                            // view with no offset.
                            popWin.showAtLocation(inputView, 48, 0, 0);
                        } catch (Exception e10) {
                            // A failure to show is reported and logged, not rethrown, so the
                            // listener and candidate steps below still run.
                            ExceptionReporter.report("com/brirevel/kb/inputview/fontsize/FontSizeChangeDialog", "show", e10);
                            DebugFlags.logException(e10);
                        }
                    }
                }
            }
            View drawingPlacer = inputViewSwitcher.drawingPreview;
            if (drawingPlacer != null) {
                drawingPlacer.setOnTouchListener(new PopupTouchListener());
            }
            GrammarCheckSession candidateController = inputViewSwitcher.candidateController;
            if (candidateController != null) {
                CandidateMenuController candidateMenuController = candidateController.menuController;
                // Only a CandidateMenuView supports loadCandidates; any other controller is
                // skipped.
                if (candidateMenuController != null && (candidateMenuController instanceof CandidateMenuView)) {
                    ((CandidateMenuView) candidateMenuController).loadCandidates();
                }
            }
        }
        // Runs whether or not latinIme was present.
        StatisticEvent statisticEvent = new StatisticEvent(201295);
        AppContext.get();
        statisticEvent.put(EmotionConfigUtil.getCurrentLanguageName(), "lang");
        statisticEvent.send();
    }
}
