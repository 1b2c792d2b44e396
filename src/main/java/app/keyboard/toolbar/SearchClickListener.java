/*
 * Handles a tap on the candidate menu's search entry tied to a top-apps tip. When an input method
 * is present and the device check passes, it preloads a search ad and takes one of four routes to
 * start search. It then always hides the menu, clears the "candidate_search" red point, redraws
 * the list and sends a statistic with the tip and package name.
 */
package app.keyboard.toolbar;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.common.redpoint.RedPointManager;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.inputview.candidate.CandidateMenuView;
import com.brirevel.kb.inputview.candidate.search.KBSearchAdManager;
import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;
import ui.KeyboardActionListener;
import app.crash.CrashSwitchCache;
import app.dialog2.BaseDialog;
import app.dialog2.MessageHandlerHub;
import device.DeviceStateChecker;
import app.keyboard.ui2.GrammarCheckSession;
import app.keyboard.ui2.InputViewSwitcher;
import session.ImeSessionReset;
import app.websearch.SearchKeyListener;
import gdpr.GdprDialog;
import ui.InputMediator;

public final class SearchClickListener implements View.OnClickListener {

    public final CandidateMenuView menuView;

    public final TopAppsTooltipsBean bean;

    public SearchClickListener(CandidateMenuView menuView, TopAppsTooltipsBean bean) {
        this.menuView = menuView;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        CandidateMenuView menuView = this.menuView;
        TopAppsTooltipsBean bean = this.bean;
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        LatinIME ime = switcher.latinIme;
        String packageName = null;
        // Search starts only with an input method present and the tap guard open (no second tap within 500 ms). The hide, red
        // point and statistic steps after this block run either way.
        if (ime != null && DeviceStateChecker.isReady()) {
            // The ad preload runs before a route is chosen, so it happens on every accepted tap.
            KBSearchAdManager.preloadAd();
            boolean isShowing = switcher.isShowing(0);
            InputMediator mediator = ime.inputController;
            // When view 0 is not showing, a press and a release of key code -16 go through the
            // input dispatcher.
            if (!isShowing) {
                mediator.inputDispatcher.onCodeInput(-16, -1, -1, false);
                mediator.inputDispatcher.onReleaseKey(-16, false);
            } else if (ImeSessionReset.isActive()) {
                GrammarCheckSession session = switcher.candidateController;
                if (session != null) {
                    session.guideTimer.cancel();
                }
                switcher.switchView(0, true);
            } else if (CrashSwitchCache.isEnabled()) {
                KeyboardActionListener handler = mediator.inputDispatcher;
                handler.onCodeInput(-56, 0, 0, false);
                handler.onReleaseKey(-56, false);
            } else {
                // The last route builds a GdprDialog with a SearchKeyListener and posts it to the
                // settings hub, but only when the input method has settings.
                LatinIME currentIme = switcher.latinIme;
                if ((currentIme != null ? currentIme.imeSettings : null) != null) {
                    MessageHandlerHub hub = currentIme.imeSettings;
                    BaseDialog request = new GdprDialog(currentIme, new SearchKeyListener(ime), "search_icon");
                    hub.post(request.createDialog());
                }
            }
        }
        menuView.setVisible(false);
        RedPointManager.instance.clearRedPoint(menuView.getContext(), "candidate_search");
        // Refreshing the whole adapter lets the row redraw after the red point is cleared.
        menuView.adapter.notifyDataSetChanged();
        StatisticEvent event = new StatisticEvent(201448);
        event.put(bean.getTip(), "tips");
        // The input method is read again here, so the package name is null when none is present.
        LatinIME currentIme = switcher.latinIme;
        if (currentIme != null) {
            EditorInfo info = currentIme.getCurrentInputEditorInfo();
            if (info != null) {
                packageName = info.packageName;
            }
        }
        event.put(packageName, "packageName");
        event.send();
    }
}
