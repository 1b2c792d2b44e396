/*
 * The constructor builds the bar's two children, a MainSuggestionView and a CandidateMenuView, and
 * wires both to the LatinIME input dispatcher when there is one. After that, one of the two is
 * visible and the other is gone. updateVisibility works this out from whether suggestions are
 * enabled and non-empty, and applies it only when that state changes; cachedState is set to -1
 * wherever a change must be forced. A panel such as the control bar is added on top as
 * currentPanel, with showing true, until hidePanel removes it and clears the panel id.
 */
package app.keyboard.ui2;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.suggestions.MainSuggestionView;
import com.brirevel.kb.util.ViewUtils;

import app.keyboard.toolbar.CandidateMenuController;
import app.keyboard.toolbar.SuggestionToolbar;
import app.keyboard.toolbar.ToolbarPanel;
import v3.ErrorHandler;

/**
 * Controls the bar above the keys (candidate_view): the suggestion strip while there are
 * suggestions, the toolbar otherwise, and a panel (clipboard, control bar, ...) put over both.
 */
public final class GrammarCheckSession {
    public final Context context;
    public final View candidateView;
    public final LatinIME latinIme;
    public final InputViewInflateHelper preinflater;

    public final SuggestionToolbar toolbar;
    public View toolbarView;
    public MainSuggestionView suggestionView;
    public ToolbarPanel toolbarPanel;
    public CandidateMenuController menuController;
    public app.valmevo.view.ValmeVoView clipboardPanel;
    public dm.SearchHost searchHost;
    public dm.SearchHostView searchHostView;
    /** The search bar opened over the keyboard region (RegionShowRunnable); null until then. */
    public search.KeyboardRegionSearch regionSearch;
    /** The panel shown over the bar, or null. */
    public Object currentPanel;
    public View controlBar;
    public Runnable pendingAddRunnable;

    /**
     * Starts as ErrorHandler.EMPTY rather than null.
     */
    public ErrorHandler suggestions = ErrorHandler.EMPTY;
    public boolean fromClipboard;
    public boolean suggestionsEnabled = true;
    /** True while a panel is shown over the bar. */
    public boolean showing;
    public boolean active;
    /** The bar state last applied (1 suggestions, 0 toolbar); -1 forces the next update. */
    public int cachedState = -1;
    /** The tone chosen in the toolbar panel; -1 for none. */
    public int selectedIndex = -1;
    /** The id of the candidate panel shown (8 kaomoji, 9 text art, 12 GIF, 13 stickers, ...); 0 for none. */
    public int sessionType;
    public String query;
    /** Toolbar key states by key code: false while the key is held off (a dialog of it is open). */
    public final SparseBooleanArray keyStates = new SparseBooleanArray();
    /** Hides the toolbar's guide bubble when it has been up for its time. */
    public final android.os.CountDownTimer guideTimer = new android.os.CountDownTimer(5000L, 5000L) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            com.brirevel.kb.inputview.candidate.guide.GuideManager.Provider.getInstance().guideShowing = false;
        }
    };
    /** The GIF entry of the candidate bar. */
    public final GifEntry gifView = new GifEntry();

    /** The GIF entry view of the candidate bar; show() makes it visible. */
    public static final class GifEntry {
        public View view;

        public void show() {
            // Does nothing while no view is set.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public GrammarCheckSession(Context context, View candidateView, LatinIME latinIme, InputViewInflateHelper preinflater) {
        this.context = context;
        this.candidateView = candidateView;
        this.latinIme = latinIme;
        this.preinflater = preinflater;
        this.toolbar = new SuggestionToolbar(candidateView);
        // The suggestion strip sits in the bar; a tapped word goes to the mediator's listener and input logic.
        suggestionView = (MainSuggestionView) android.view.LayoutInflater.from(context).inflate(com.brirevel.kb.R.layout.main_suggestion_view, (ViewGroup) candidateView, false);
        // The strip is inflated into candidateView, which must be a ViewGroup because both
        // children are added to it by cast. The strip also gets a back reference to this session.
        suggestionView.candidateController = this;
        ((ViewGroup) candidateView).addView(suggestionView);
        // Without a LatinIME or an input controller, the strip is added but not connected to
        // input.
        if (latinIme != null && latinIme.inputController != null) {
            suggestionView.setListener(latinIme.inputController.inputDispatcher);
            suggestionView.setInputLogic(latinIme.inputController.inputLogic);
        }
        // The toolbar row shares the bar with the strip; its items press keys through the mediator's listener.
        com.brirevel.kb.inputview.candidate.CandidateMenuView menuView = (com.brirevel.kb.inputview.candidate.CandidateMenuView)
                android.view.LayoutInflater.from(context).inflate(com.brirevel.kb.R.layout.candidate_menu_view, (ViewGroup) candidateView, false);
        ((ViewGroup) candidateView).addView(menuView);
        toolbarView = menuView;
        menuController = menuView;
        // From here on, toolbarView, menuController and InputViewSwitcher.INSTANCE all point to
        // the same menu view.
        InputViewSwitcher.INSTANCE.candidateMenuView = menuView;
        if (latinIme != null && latinIme.inputController != null) {
            menuView.setKeyboardActionListener(latinIme.inputController.inputDispatcher);
        }
        // cachedState is still -1, so this first call always applies a state and hides one of the
        // two children.
        updateVisibility(false);
    }

    /** Hands the suggestions to the suggestion strip and shows the strip or the toolbar. */
    public void setSuggestions(ErrorHandler words, boolean fromClipboard) {
        // The suggestions are stored before updateVisibility runs, because that method reads them.
        this.suggestions = words;
        this.fromClipboard = fromClipboard;
        if (suggestionView != null) {
            suggestionView.setSuggestions(words);
        }
        updateVisibility(false);
    }

    /** Shows the suggestion strip while there are suggestions to show, else the toolbar. */
    public void updateVisibility(boolean animate) {
        // The state is 1 when suggestions are enabled, non-null and non-empty, and 0 otherwise;
        // for example, disabling suggestions gives 0 and the toolbar even with words pending.
        int state = suggestionsEnabled && suggestions != null && !suggestions.isEmpty() ? 1 : 0;
        // Nothing is applied again while the state is unchanged, so a visibility set elsewhere
        // stays until cachedState is set to -1.
        if (state == cachedState) {
            return;
        }
        cachedState = state;
        if (suggestionView != null) {
            suggestionView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
        if (toolbarView != null) {
            toolbarView.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        }
    }

    public void refresh(boolean force) {
        // force clears the cache, so updateVisibility applies the state even when it has not
        // changed.
        if (force) {
            cachedState = -1;
        }
        updateVisibility(false);
        relayout();
    }

    public void relayout() {
        candidateView.requestLayout();
    }

    /** Switches the bar's function; 0 takes a panel (such as the AI writing bar) off the bar. */
    public void switchFunction(int type, boolean animate) {
        // Any other type, or 0 while no panel is shown, does nothing.
        if (type == 0 && showing) {
            hidePanel(animate, false);
        }
    }

    /** Hides the panel shown over the bar; with restoreToolbar the toolbar goes back to its start. */
    public void hidePanel(boolean animate, boolean restoreToolbar) {
        // Only a View panel is detached, but the field is cleared whatever its type.
        if (currentPanel instanceof View) {
            ViewUtils.removeFromParent((View) currentPanel);
        }
        currentPanel = null;
        showing = false;
        sessionType = 0;
        if (restoreToolbar) {
            toolbar.reset();
        }
        // The update is forced, so the strip or toolbar is applied again now that nothing covers
        // the bar.
        cachedState = -1;
        updateVisibility(animate);
    }

    /** Drops the suggestions and the panel id, so the bar is worked out afresh. */
    public void reset() {
        // Nothing is applied here; the next updateVisibility call does it, since cachedState is
        // -1.
        suggestions = ErrorHandler.EMPTY;
        sessionType = 0;
        cachedState = -1;
    }

    /**
     * Records the id of the candidate panel shown (sessionType); 0 also takes a shown panel off the
     * bar. With force the strip or toolbar is applied again.
     */
    public void updateState(int type, boolean force) {
        // hidePanel sets sessionType to 0, so the new type is written after it.
        if (type == 0 && showing) {
            hidePanel(false, false);
        }
        sessionType = type;
        if (force) {
            cachedState = -1;
            updateVisibility(false);
        }
    }

    public View getControlBar() {
        return controlBar;
    }

    public void setControlBar(View view) {
        controlBar = view;
    }

    /** Puts the control bar (back, title, done) over the bar. */
    public void showControlBar() {
        if (controlBar == null || !(candidateView instanceof ViewGroup)) {
            return;
        }
        // hidePanel drops whichever panel was shown. The control bar is then detached from any
        // earlier parent, because a view can have only one parent.
        if (currentPanel != controlBar) {
            hidePanel(false, false);
            ViewUtils.removeFromParent(controlBar);
            ((ViewGroup) candidateView).addView(controlBar);
        }
        controlBar.setVisibility(View.VISIBLE);
        currentPanel = controlBar;
        showing = true;
    }

    /** A tone item of the toolbar panel was clicked: a checked one is cleared, another is chosen. */
    public void handleChoice(int index, boolean checked) {
        // handleChoice(2, false) chooses tone 2, and handleChoice(2, true) clears the choice to
        // -1; the panel is closed either way.
        selectedIndex = checked ? -1 : index;
        if (toolbarPanel != null && toolbarPanel.isShowing()) {
            toolbarPanel.dismiss();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSearchEnabled() {
        return searchHost != null && searchHost.isEnabled();
    }

    /** Shows the search host for the query. */
    public void search(String query) {
        // The query is only stored here; the host view is shown if it exists.
        this.query = query;
        if (searchHostView != null) {
            searchHostView.show();
        }
    }

    public void setKeyState(int code, boolean enabled) {
        // A later call for the same code overwrites the earlier state.
        keyStates.put(code, enabled);
    }

    public boolean isPopupShowing() {
        return toolbarPanel != null && toolbarPanel.isShowing();
    }

    /** Moves the toolbar panel back under its anchor after the keyboard moved. */
    public void updatePopupPosition() {
        if (isPopupShowing()) {
            // Passing -1 for width and height keeps the popup's current size, so only its position
            // follows the anchor.
            toolbarPanel.popupWindow.update(toolbarPanel.anchorView, -1, -1);
        }
    }
}
