/*
 * Keeps one shared set of references to the keyboard's views and controllers, and decides what the
 * keyboard area shows. The current view type drives this: switchView records the type, showView
 * adds a panel inside keyboardContainer and makes the keyboard view invisible so it still holds
 * the area, and removePanels undoes that when type 0 comes back. onStartInput builds each editor's
 * keyboard through the KeyboardSwitcher, choosing the element from the field's input class and
 * shift state. Most fields are public and filled in from outside, so nearly every method checks
 * them for null first.
 */
package app.keyboard.ui2;

import android.content.Context;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.inputmethod.keyboard.MainKeyboardView;
import com.android.inputmethod.keyboard.internal.DrawingPreviewPlacerView;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.inputview.InputView;
import com.brirevel.kb.inputview.KeyboardContainer;
import com.brirevel.kb.inputview.KeyboardRegion;
import com.brirevel.kb.inputview.handwrite.HandWriteView;
import com.brirevel.kb.predict.PredictHelper;
import com.brirevel.kb.util.ViewUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;

import app.keyboard.layout.KeyboardLayout;
import app.keyboard.layout.KeyboardSwitcher;
import app.keyboard.layout.LayoutSetProvider;
import app.keyboard.layout.RecommendPanel;
import app.tasks.AppContext;
import floating.FloatingController;
import jl.LayoutCombiner;
import keyboard.preview.AnchorFrameLayout;
import v3.ErrorHandler;

/**
 * Holds the keyboard's views (set up by InputMediator.createInputView) and switches what the
 * keyboard area shows. View type 0 is the keyboard itself; any other type is a panel shown in the
 * keyboard's place (for example 7 web search, 17 emoji search, 25 AI writing). It also keeps the
 * keyboard built for the current editor.
 */
public final class InputViewSwitcher {
    /**
     * The one instance; the static resetFloatingState reaches its fields through it, so all
     * callers share the same views and view type.
     */
    public static final InputViewSwitcher INSTANCE = new InputViewSwitcher();

    /** The keyboard itself. */
    public static final int VIEW_KEYBOARD = 0;
    /** Web search results. */
    public static final int VIEW_SEARCH = 7;
    /** Emoji search. */
    public static final int VIEW_EMOJI_SEARCH = 17;
    /** AI writing (rewrite and grammar check). */
    public static final int VIEW_AI_WRITING = 25;
    /** Panels that take the whole keyboard area, so the status row above them is hidden. */
    public static final int[] HIDE_STATUS_VIEW_TYPES = {1, 5, 7, 12, 13, 17, 25};

    public LatinIME latinIme;
    /** The IME context themed for the keyboard; the three names are the same object. */
    public ContextThemeWrapper themeContext;
    public ContextThemeWrapper themedContext;
    /**
     * While this is still null, onStartInput and the system-service lookups use the IME or the
     * application context instead.
     */
    public Context context;

    public InputView inputView;
    public KeyboardRegion keyboardRegion;
    public HandWriteView handWriteView;
    public View candidateView;
    public KeyboardContainer keyboardContainer;
    public MainKeyboardView keyboardView;
    public FrameLayout keyboardParent;
    public LinearLayout topContainer;
    public LayoutChangeListener topLayoutListener;
    public View coolFontSeparate;
    public View coolFontParent;
    public View translateParent;
    /**
     * Replaced by minovikContainer once showSuggestionRegion inflates it.
     */
    public ViewStub minovikStub;
    public View minovikContainer;
    public ViewGroup sugContainer;
    public ViewStub lorneLioStub;
    public ViewStub emojiTranslationStub;
    public ViewStub hashtagStub;
    public ViewStub quickTranslateStub;
    public View hashtagContainer;
    public DrawingPreviewPlacerView drawingPreview;
    public AnchorFrameLayout dialogPlacer;
    /**
     * Final, so anyone holding it keeps the same holder for the switcher's whole life.
     */
    public final KeyboardHolder keyboardHolder = new KeyboardHolder();

    /** The candidate and toolbar bar controller of the current input view. */
    public GrammarCheckSession candidateController;
    /** The toolbar row the input view inflated into the candidate bar. */
    public com.brirevel.kb.inputview.candidate.CandidateMenuView candidateMenuView;
    /**
     * Final, so the preinflated views and their threads are always reached through this one
     * helper.
     */
    public final InputViewInflateHelper preinflater = new InputViewInflateHelper();
    public si.HashTagController hashtagController;
    public wo.SuggestionController suggestionController;
    public PredictHelper predictHelper;
    /** The sticker / text-art prediction popup, made by PredictTask on its first showing. */
    public app.sticker.PredictStickerView translationController;
    public symbolpanel.SymbolPanel symbolPanel;
    public symbolpanel.SymbolPanel getSymbolPanel() { return symbolPanel; }
    public nl.InlinePopupController popupController;
    /** The bar popup beside the keyboard, moved by the size listeners; null while none is shown. */
    public popup.RootBarPopup rootBar;
    public com.brirevel.kb.inputview.candidate.clipboard.ClipboardPopView clipboardPopView;
    public SugClickCallback floatingListener;
    public SizeChangeListener desktopListener;
    public KeyboardSizeListener oneHandedSizeListener;
    public OneHandedKeyboardListener keyboardModeListener;
    public LayoutCombiner layoutCombiner;

    public LayoutSetProvider layoutSetProvider;
    public KeyboardSwitcher keyboardController;
    public EditorInfo editorInfo;

    /**
     * Changed by switchView and set back to 0 by prepare.
     */
    public int currentViewType = VIEW_KEYBOARD;
    /** View types whose refresh waits until the input view is laid out again. */
    public final ArrayList<Integer> deferredViewTypes = new ArrayList<>();
    /**
     * Cleared by refreshPanel and resetState; while it is set, needsRefresh is true even with
     * nothing deferred.
     */
    public boolean pendingRefresh;
    /**
     * Cleared whenever the keyboard (type 0) comes back, and by resetState.
     */
    public boolean searchPending;
    /**
     * Made at construction, unlike the other controllers, which start null.
     */
    public keyboard.PanelController panelController = new keyboard.PanelController();

    public View aiTextGeneratorView;
    public Reference convenientLayoutRef;
    public Reference languageViewRef;
    public Reference inputViewRef;

    /** The emoji search (view type 17) as a panel that can be open and be closed. */
    public final LorneLio lorneLio = new LorneLio();

    /**
     * Has no state of its own: both showing and dismissing go through the switcher's current view
     * type.
     */
    public final class LorneLio {
        public boolean isShowing() {
            // True only for type 17 while the input view is on screen.
            return isLorneLioActive();
        }

        public void dismiss() {
            // Going back to type 0 also removes any panel views and clears searchPending, as
            // switchView does for the keyboard.
            switchView(VIEW_KEYBOARD, false);
        }
    }

    /** The keyboard view of the input view, for those that hold the keyboard and not the switcher. */
    public static final class KeyboardHolder {
        public MainKeyboardView keyboardView;
    }

    /**
     * Readies the switcher for a new input view: the themed context comes from the IME, the
     * view type goes back to the keyboard, and a downloaded skin's files are checked.
     */
    public void prepare() {
        // Without an IME the earlier contexts stay as they were; only the view type and the
        // deferred list are reset.
        if (latinIme != null) {
            themeContext = new ContextThemeWrapper(latinIme, latinIme.getTheme());
            themedContext = themeContext;
            context = themeContext;
        }
        // Any panel type from the previous input view is forgotten without removing views; the new
        // input view starts on the keyboard.
        currentViewType = VIEW_KEYBOARD;
        deferredViewTypes.clear();
        // A downloaded skin whose files are gone (and that has no backup) gives way to the default theme.
        theme.ConfigItem skin = theme.ThemeManager.getInstance().currentTheme;
        // Only a SkinConfig is checked, and the check runs through bolts on a background thread
        // rather than the calling thread.
        if (skin instanceof theme.SkinConfig) {
            bolts.Task.callInBackground(new SkinBackupCheckTask(this, (theme.SkinConfig) skin));
        }
    }

    /** Takes the provider of the layout sets the keyboard is built from. */
    public void applyLayoutSet(LatinIME ime, LayoutSetProvider provider) {
        latinIme = ime;
        layoutSetProvider = provider;
        // The KeyboardSwitcher is made only once, here or in onStartInput, whichever runs first,
        // and is then kept.
        if (keyboardController == null) {
            keyboardController = new KeyboardSwitcher();
        }
    }

    /**
     * Docks the keyboard in the given parent: the shell fills its width and sits at the bottom.
     */
    public void attachKeyboardParent(FrameLayout parent) {
        keyboardParent = parent;
        // The shell may be missing from the parent; then only the parent is recorded.
        View shell = parent.findViewById(R.id.kbd_floating_shell);
        if (shell != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shell.getLayoutParams();
            // Full width, bottom gravity, zero margins and zero translations together undo any
            // position the shell was given earlier by margins or offsets.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = 0;
            params.topMargin = 0;
            shell.setLayoutParams(params);
            shell.setTranslationX(0f);
            shell.setTranslationY(0f);
        }
    }

    /** Leaves floating mode: the move listener is dropped and the floating handles hidden. */
    public static void resetFloatingState() {
        FloatingController floatingController = FloatingController.getInstance();
        // The listener is taken out of moveListeners before the field is cleared, so the
        // controller stops calling it; a null field means nothing to remove.
        if (INSTANCE.floatingListener != null) {
            floatingController.moveListeners.remove(INSTANCE.floatingListener);
            INSTANCE.floatingListener = null;
        }
        // Handles that were never made are left alone.
        if (floatingController.dragHandleView != null) {
            floatingController.dragHandleView.setVisibility(View.GONE);
        }
        if (floatingController.anchorView != null) {
            floatingController.anchorView.setVisibility(View.GONE);
        }
    }

    /** The region stubs start hidden; each is inflated when its panel is first shown. */
    public void initRegions() {
        // Dropping the reference makes showSuggestionRegion try to inflate again, which only works
        // while minovikStub still has a parent.
        minovikContainer = null;
        if (hashtagContainer != null) {
            hashtagContainer.setVisibility(View.GONE);
        }
        if (sugContainer != null) {
            sugContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the layout set for the editor and shows its keyboard: the phone or number keyboard
     * for such fields, otherwise the letters, shifted as the shift mode (z3.Callback.SHIFT_*) or
     * the field's caps mode at the cursor asks.
     */
    public void onStartInput(EditorInfo editor, z3.InputSnapshot snapshot, int autoCapsState, int shiftMode) {
        // Kept for later reads; it may be null, and then the field class counts as text below.
        editorInfo = editor;
        if (keyboardController == null) {
            keyboardController = new KeyboardSwitcher();
        }
        // The controller is pointed at the keyboard view only when the view differs from the one
        // it already has.
        if (keyboardView != null && keyboardController.keyboardView != keyboardView) {
            keyboardController.setKeyboardView(keyboardView);
        }
        // Without a provider or context set on the switcher, the shared provider and the
        // application context stand in.
        LayoutSetProvider provider = layoutSetProvider != null ? layoutSetProvider : LayoutSetProvider.get();
        Context ctx = context != null ? context : AppContext.getInstance();
        // The layout set is chosen for this editor at the current keyboard width and height, and
        // it is loaded before any setKeyboard call below.
        keyboardController.loadKeyboard(provider.getLayoutSet(ctx, editor, KeyboardHeight.getKeyboardWidth(ctx), KeyboardHeight.getKeyboardHeight(ctx)));
        // Masking keeps only the class bits; for example, a numeric password field gives
        // TYPE_CLASS_NUMBER and gets the number keyboard.
        int inputClass = editor != null ? editor.inputType & InputType.TYPE_MASK_CLASS : InputType.TYPE_CLASS_TEXT;
        // The field class is checked before shift, so a phone field shows the phone keyboard even
        // when shift is locked.
        if (inputClass == InputType.TYPE_CLASS_PHONE) {
            keyboardController.setKeyboard(RecommendPanel.ELEMENT_PHONE);
        } else if (inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_DATETIME) {
            keyboardController.setKeyboard(RecommendPanel.ELEMENT_NUMBER);
        } else if (shiftMode == z3.Callback.SHIFT_LOCKED) {
            // Locked shift is checked before manual shift, and both before the auto-caps state.
            keyboardController.setKeyboard(RecommendPanel.ELEMENT_ALPHABET_SHIFT_LOCKED);
        } else if (shiftMode == z3.Callback.SHIFT_ON) {
            keyboardController.setKeyboard(RecommendPanel.ELEMENT_ALPHABET_MANUAL_SHIFTED);
        } else if (autoCapsState != 0) {
            // When no case applies, setKeyboard is not called and the keyboard picked by
            // loadKeyboard stays.
            keyboardController.setKeyboard(RecommendPanel.ELEMENT_ALPHABET_AUTOMATIC_SHIFTED);
        }
        if (keyboardView != null) {
            // snapshot is read without a null check, so it must be given whenever a keyboard view
            // is set.
            keyboardView.updateKeyPreviewState(snapshot.previewEnabled, snapshot.previewDelay, snapshot.previewStyle);
        }
    }

    /** The keyboard shown; its layoutSet names the layout set, locale and scripts. */
    public KeyboardLayout getCurrentKeyboard() {
        // Null until applyLayoutSet or onStartInput has made a controller.
        return keyboardController != null ? keyboardController.getCurrentKeyboard() : null;
    }

    /** Hands the suggestions to the suggestion bar. */
    public void setSuggestions(ErrorHandler suggestedWords, boolean fromClipboard) {
        if (candidateController != null) {
            // Without a candidate bar controller the suggestions are dropped.
            candidateController.setSuggestions(suggestedWords, fromClipboard);
        }
    }

    public void clearSuggestionBars(boolean resetToolbar) {
        // The empty set is passed as not coming from the clipboard.
        setSuggestions(ErrorHandler.EMPTY, false);
        if (resetToolbar) {
            resetToolbar();
        }
    }

    public void resetCandidates() {
        setSuggestions(ErrorHandler.EMPTY, false);
    }

    public void resetToolbar() {
        // Only the toolbar is reset; the suggestion list is left as it is.
        if (candidateController != null && candidateController.toolbar != null) {
            candidateController.toolbar.reset();
        }
    }

    public void setCandidatesVisible(boolean visible) {
        if (candidateView != null) {
            // GONE rather than INVISIBLE, so a hidden candidate bar gives up its height.
            candidateView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateSuggestionBarVisibility() {
        if (candidateController != null) {
            // Passes false, so the change is not animated.
            candidateController.updateVisibility(false);
        }
    }

    /** The editor's package; it is also the scene the AI writing bar is allowed in by. */
    public String getCurrentPackageName() {
        EditorInfo editor = latinIme != null ? latinIme.getCurrentInputEditorInfo() : null;
        // An empty string, never null, when there is no IME, no editor or no package name.
        return editor != null && editor.packageName != null ? editor.packageName : "";
    }

    /** The text before the cursor, up to 1000 characters; empty without an editor. */
    public String getInputText() {
        InputConnection connection = latinIme != null ? latinIme.getCurrentInputConnection() : null;
        // Flags 0 asks for plain text without styling; the connection may still return null, which
        // gives an empty string.
        CharSequence text = connection != null ? connection.getTextBeforeCursor(1000, 0) : null;
        return text != null ? text.toString() : "";
    }

    // ---- view types ----

    /**
     * Makes the given view type the current one. Type 0 drops the panel views and shows the
     * keyboard again; for another type the panel put up with showView stays over the keyboard.
     */
    public void switchView(int viewType, boolean animate) {
        // The old type is kept so that a real change can be told apart from a repeated call.
        int previous = currentViewType;
        currentViewType = viewType;
        // The assistant panel is built only on entering type 25; calling with 25 while 25 is
        // already current keeps the panel already up.
        if (viewType == VIEW_AI_WRITING && previous != VIEW_AI_WRITING) {
            // View 25 is the AI text assistant panel: it is put up over the keyboard when entered.
            showView(android.view.LayoutInflater.from(context).inflate(R.layout.candidate_ai_text_assistant_view, null));
        }
        // Panels are removed on every switch to 0, even when 0 was already current.
        if (viewType == VIEW_KEYBOARD) {
            removePanels();
            searchPending = false;
            // AudioSettings is told to show its bar again whenever the keyboard comes back.
            translate.AudioSettings.INSTANCE.showBar();
        }
        // The candidate bar updates only on a real change, for example 7 to 0, and not 0 to 0.
        if (viewType != previous && candidateController != null) {
            candidateController.updateVisibility(animate);
        }
    }

    public void switchView(int viewType) {
        switchView(viewType, false);
    }

    public void resetViewType() {
        switchView(VIEW_KEYBOARD, false);
    }

    /** Closes any panel and shows the keyboard again. */
    public void closeExtraPanel() {
        switchView(VIEW_KEYBOARD, false);
    }

    public void closeKeyboardPanel() {
        switchView(VIEW_KEYBOARD, false);
    }

    /** Closes the panels over the keyboard (clipboard, AI writing and the panel shown). */
    public void dismissPanels(View keep, Runnable after, boolean animate) {
        // The clipboard panel is hidden first, with the given animation, before the view type
        // changes.
        removeClipboardView(animate);
        // The view passed as keep survives only when it is the AI text generator itself.
        if (aiTextGeneratorView != keep) {
            removeAiTextGenerator();
        }
        // Type 0 then also clears every panel from keyboardContainer.
        switchView(VIEW_KEYBOARD, animate);
        // The callback runs last, once the keyboard is back.
        if (after != null) {
            after.run();
        }
    }

    /** Puts a panel view in the keyboard container over the keyboard, which stays for its size. */
    public void showView(View view) {
        // Before the input view is set up there is no container, and the view is not shown at all.
        if (keyboardContainer == null) {
            return;
        }
        // Only one panel is up at a time: any earlier one is removed first.
        removePanels();
        // The view is taken from any old parent first, because Android throws when a child that
        // already has a parent is added.
        ViewUtils.removeFromParent(view);
        keyboardContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (keyboardView != null) {
            // INVISIBLE rather than GONE keeps the keyboard's measured size, so a MATCH_PARENT
            // panel takes exactly the keyboard's area.
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    /** Drops every panel view from the keyboard container and shows the keyboard. */
    private void removePanels() {
        if (keyboardContainer != null) {
            // The loop walks backwards so that removing a child does not shift the indexes still
            // to visit; every child except the keyboard view is removed.
            for (int i = keyboardContainer.getChildCount() - 1; i >= 0; i--) {
                View child = keyboardContainer.getChildAt(i);
                if (child != keyboardView) {
                    keyboardContainer.removeViewAt(i);
                }
            }
        }
        if (keyboardView != null) {
            // The keyboard is made visible even when there is no container.
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /** Places a view on the dialog layer at the anchor's position plus the offset. */
    public void placeView(View view, View anchor, int offsetX, int offsetY, boolean alignBottom) {
        if (dialogPlacer != null) {
            // Nothing is placed before the dialog layer exists.
            dialogPlacer.placeNearAnchor(view, anchor, offsetX, offsetY, alignBottom);
        }
    }

    public boolean isShowing(int viewType) {
        // Compares only with the current type; unlike isInputViewShown(int), it does not ask
        // whether the input view is on screen.
        return currentViewType == viewType;
    }

    public boolean isInputViewShown() {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        return inputView != null && inputView.isShown();
    }

    public boolean isInputViewShown(int viewType) {
        return isInputViewShown() && currentViewType == viewType;
    }

    /** Voice input starts from the keyboard; from any other view the keyboard comes back first. */
    public boolean canStartVoiceInput(int viewType) {
        return currentViewType == viewType;
    }

    public boolean isModifierActive(int viewType) {
        // The reverse of isShowing: true when the current type differs from the given one.
        return currentViewType != viewType;
    }

    public boolean hasKeyboardFlag(int viewType) {
        return currentViewType == viewType;
    }

    /** True while a view switch waits for the next layout: the strip then passes no touch to a dragged word. */
    public boolean isTouchLocked() {
        return !deferredViewTypes.isEmpty();
    }

    /** True on the lock screen: no long press on a suggestion removes a word from the dictionary there. */
    public boolean isLongPressDisabled() {
        // Uses the IME context when it is set, and the application context otherwise.
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) (latinIme != null ? latinIme : AppContext.getInstance()).getSystemService(Context.KEYGUARD_SERVICE);
        // isKeyguardLocked reports whether the keyguard is showing, or is locked behind a secure
        // lock.
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** Hides the prediction popup, if one was made. */
    public void dismissTranslation(boolean animate) {
        if (translationController != null) {
            // Nothing is created here; without a popup the call does nothing.
            translationController.dismiss(animate);
        }
    }

    /** True while the editor takes a password. */
    public boolean isPasswordMode() {
        EditorInfo editor = latinIme != null ? latinIme.getCurrentInputEditorInfo() : null;
        if (editor == null) {
            return false;
        }
        // Class and variation are masked separately, so TEXT with WEB_PASSWORD counts, while
        // number fields count only with TYPE_NUMBER_VARIATION_PASSWORD.
        int inputClass = editor.inputType & InputType.TYPE_MASK_CLASS;
        int variation = editor.inputType & InputType.TYPE_MASK_VARIATION;
        // Because && binds tighter than ||, the text test and the number test are two separate
        // alternatives.
        return inputClass == InputType.TYPE_CLASS_TEXT && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || inputClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    /** The keyboard is smaller than the screen's width: floating (mode 2) or one-handed (mode 3). */
    public boolean isCompactMode() {
        int mode = KeyboardModeManager.currentMode();
        return mode == 2 || mode == 3;
    }

    public boolean isExtendedPanelShown() {
        // Any type other than 0 counts, even one that has no panel view.
        return currentViewType != VIEW_KEYBOARD;
    }

    public boolean isSearchShowing() {
        return currentViewType == VIEW_SEARCH;
    }

    /** The keyboard's search bar, whose query the keys type; null before it is first opened. */
    public dm.SearchHostView getSearchInput() {
        // Null while there is no candidate controller, as well as before the bar is opened.
        return candidateController != null ? candidateController.searchHostView : null;
    }

    public boolean isLorneLioMode() {
        // Unlike isLorneLioActive, this is true for type 17 even while the input view is hidden.
        return currentViewType == VIEW_EMOJI_SEARCH;
    }

    public boolean isLorneLioActive() {
        return currentViewType == VIEW_EMOJI_SEARCH && isInputViewShown();
    }

    /** Panels that take the whole keyboard area get the added page height; the keyboard itself does not. */
    public boolean needsBottomPadding(int viewType) {
        // A linear scan of the seven types; for example, 17 returns true and 0 or 3 returns false.
        for (int type : HIDE_STATUS_VIEW_TYPES) {
            if (type == viewType) {
                return true;
            }
        }
        return false;
    }

    /** A panel refresh waits while view types are deferred until the next layout. */
    public boolean needsRefresh() {
        // True also while pendingRefresh is set and nothing is deferred.
        return pendingRefresh || !deferredViewTypes.isEmpty();
    }

    /** Shows again the panel of the current view type after a language or size change. */
    public void refreshPanel() {
        // Both waiting states are cleared before the refresh, so needsRefresh is false afterwards.
        pendingRefresh = false;
        deferredViewTypes.clear();
        // The current type is passed, so refreshView always runs switchView again here.
        refreshView(currentViewType);
    }

    public void refreshView(int viewType) {
        // A type other than the current one only asks for a layout and does not switch.
        if (viewType == currentViewType) {
            // Running switchView again with the same type removes panels for type 0, but does not
            // rebuild the type 25 panel, which is only made on entry.
            switchView(viewType, false);
        }
        if (inputView != null) {
            // Layout is requested whether or not anything switched.
            inputView.requestLayout();
        }
    }

    /** After a skin was picked on the theme panel: unless the theme stayed the same, the input view redraws in it. */
    public void onKeyboardRestore(boolean unchanged) {
        if (!unchanged) {
            refreshInputView();
        }
    }

    public void refreshInputView() {
        if (inputView != null) {
            // requestLayout measures again and invalidate redraws, since both the size and the
            // drawing may have changed.
            inputView.requestLayout();
            inputView.invalidate();
        }
    }

    /** Rebuilds the keyboard for the current editor; with reset the shift state starts over. */
    public void refreshKeyboard(boolean reset) {
        if (latinIme != null && latinIme.inputController != null) {
            // The rebuild is handed to the IME's inputController; without an IME or controller
            // nothing happens.
            latinIme.inputController.refreshInputViewState();
        }
    }

    /** Shows the keyboard of the given element (RecommendPanel.ELEMENT_*, 0 the letters). */
    public void setInputMode(int elementId) {
        if (keyboardController != null) {
            // Before a controller exists the request is dropped.
            keyboardController.setKeyboard(elementId);
        }
    }

    /** Drops pending panel refreshes and the suggestion strip's touch state. */
    public void resetState() {
        pendingRefresh = false;
        searchPending = false;
        // Unlike refreshPanel, no view is refreshed here; only the flags and the strip's touch
        // state are reset.
        deferredViewTypes.clear();
        if (candidateController != null && candidateController.suggestionView != null) {
            candidateController.suggestionView.resetState();
        }
    }

    /** Shows the strip or the toolbar as the suggestions ask and lays the input view out again. */
    public void updateDisplay() {
        // Visibility is decided first, so the layout pass that follows measures the bar in its new
        // state.
        updateSuggestionBarVisibility();
        refreshInputView();
    }

    public void resetViews() {
        // The clipboard panel goes without animation and the AI generator is detached; type 0 then
        // clears the keyboard container.
        removeClipboardView(false);
        removeAiTextGenerator();
        switchView(VIEW_KEYBOARD, false);
    }

    // ---- panels over the keyboard ----

    public boolean isAiTextGeneratorShown() {
        // Needs a view that is also on screen; a detached view reads false.
        return aiTextGeneratorView != null && aiTextGeneratorView.isShown();
    }

    public void removeAiTextGenerator() {
        if (aiTextGeneratorView != null) {
            ViewUtils.removeFromParent(aiTextGeneratorView);
            // The reference is dropped after detaching, so isAiTextGeneratorShown then reads
            // false.
            aiTextGeneratorView = null;
        }
    }

    /** Whether the clipboard panel is the panel shown over the candidate bar. */
    public boolean isClipboardViewShown() {
        GrammarCheckSession session = candidateController;
        // Compares by identity: the clipboard panel must exist and be the session's current panel.
        return session != null && session.clipboardPanel != null && session.currentPanel == session.clipboardPanel;
    }

    public void removeClipboardView(boolean animate) {
        // Only the clipboard panel is hidden; any other panel up over the candidate bar stays.
        if (isClipboardViewShown()) {
            candidateController.hidePanel(animate, false);
        }
    }

    /** Moves the clipboard pop view to the keyboard's window x and bottom, as a keyboard size change does. */
    public void adjustClipboardPosition() {
        if (clipboardPopView != null) {
            // Both values are screen coordinates, and both are 0 before the keyboard region is
            // set.
            clipboardPopView.updateLayout(getWindowX(), getKeyboardBottomY());
        }
    }

    /** Puts the clipboard panel (the clip list) over the keyboard. */
    public void showClipboardView() {
        // Inflated with no parent, so the MATCH_PARENT parameters from showView apply; without
        // themedContext, context is used.
        showView(android.view.LayoutInflater.from(themedContext != null ? themedContext : context).inflate(R.layout.candidate_clipboard_view, null));
    }

    /** The title of the toolbar item whose panel is up. */
    public String selectedMenuTitle;

    /** A toolbar item was chosen; when its panel is up (selected) the control bar shows over the candidate bar. */
    public void notifyMenuItemSelected(String title, boolean selected, boolean force) {
        // The title is kept even without a controller.
        selectedMenuTitle = title;
        if (candidateController != null) {
            // The control bar is shown only when the item is selected; refresh runs in either
            // case, with force passed on.
            if (selected) {
                candidateController.showControlBar();
            }
            candidateController.refresh(force);
        }
    }

    public void hideHashTagBar() {
        if (hashtagContainer != null) {
            // GONE, so the bar takes no space.
            hashtagContainer.setVisibility(View.GONE);
        }
    }

    /** A stub set to GONE hides the view it inflated, and stays a stub if it was never inflated. */
    public void hideEmojiTranslation() {
        if (emojiTranslationStub != null) {
            emojiTranslationStub.setVisibility(View.GONE);
        }
    }

    public void hideQuickTranslate() {
        if (quickTranslateStub != null) {
            // As with the emoji translation stub, a stub that was never inflated stays a stub.
            quickTranslateStub.setVisibility(View.GONE);
        }
    }

    /** After a resize: the hashtag bar shows again when the input view has hashtag suggestions. */
    public void updateHashTagBar() {
        if (hashtagContainer != null) {
            // Visible whenever a hashtag controller exists, hidden otherwise.
            hashtagContainer.setVisibility(hashtagController != null ? View.VISIBLE : View.GONE);
        }
    }

    /** After a resize: the quick translate button shows while translation is on. */
    public void updateQuickTranslateButton() {
        if (quickTranslateStub != null) {
            // Follows AudioSettings.isEnabled each time it is called.
            quickTranslateStub.setVisibility(translate.AudioSettings.INSTANCE.isEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the grammar check panel (view 25) over the keyboard for the text. */
    public void showGrammarCheckView(String text) {
        // A new view is made on every call; showView removes the previous panel.
        com.brirevel.kb.inputview.candidate.subcandidate.CandidateGrammarCheckView view =
                new com.brirevel.kb.inputview.candidate.subcandidate.CandidateGrammarCheckView(context, null);
        // The text is set before the view is added and checked.
        view.showText = text;
        // The switch comes before showView, and showView then replaces whatever panel switchView
        // put up.
        switchView(com.brirevel.kb.inputview.candidate.subcandidate.CandidateGrammarCheckView.VIEW_ID, false);
        showView(view);
        // The check starts only once the view is in the container.
        view.check(text);
    }

    /** Shows the rewrite panel (view 25) over the keyboard and rewrites the text; under 10 characters it only tells so. */
    public void showRewriteView(String text) {
        com.brirevel.kb.inputview.candidate.subcandidate.CandidateRewriteView view =
                new com.brirevel.kb.inputview.candidate.subcandidate.CandidateRewriteView(context, null);
        // Only the stored original is trimmed; the length check and the request use the text as
        // given, so surrounding spaces count toward the 10.
        view.originalText = text.trim();
        switchView(com.brirevel.kb.inputview.candidate.subcandidate.CandidateRewriteView.VIEW_TYPE, false);
        showView(view);
        // For example, a 9-character text shows the too-short tip and sends nothing, while a
        // 10-character text goes on to the network check.
        if (text.length() < 10) {
            view.showTextTooShort();
        } else if (!network.NetworkUtils.isNetworkAvailable()) {
            // When offline, an error tip is shown instead of a request.
            view.showErrorTips(context.getString(R.string.ai_writing_net_error_tips));
        } else {
            // The loading state and the progress view are shown before the request starts.
            view.showLoading();
            view.progressView.show();
            view.requestRewrite(text);
        }
    }

    /** Hides the translation bar over the keyboard (a panel takes its place). */
    public void hideTranslationView() {
        if (translateParent != null) {
            // GONE, so the bar gives up its height.
            translateParent.setVisibility(View.GONE);
        }
    }

    /** The distance from the input view's bottom to the top of the keyboard region. */
    public int getKeyboardTopY() {
        if (inputView == null || keyboardRegion == null) {
            return 0;
        }
        // Both locations are window coordinates, so their difference is the region's offset inside
        // the input view.
        int[] rootLocation = new int[2];
        int[] regionLocation = new int[2];
        inputView.getLocationInWindow(rootLocation);
        keyboardRegion.getLocationInWindow(regionLocation);
        // For example, an 800 px input view whose region starts 200 px below its top gives 600.
        return inputView.getHeight() - (regionLocation[1] - rootLocation[1]);
    }

    /** The keyboard region's left edge on screen. */
    public int getWindowX() {
        if (keyboardRegion == null) {
            // 0 before the region is set, which cannot be told apart from a left edge at 0.
            return 0;
        }
        int[] location = new int[2];
        // Screen coordinates, unlike the window coordinates used in getKeyboardTopY.
        keyboardRegion.getLocationOnScreen(location);
        return location[0];
    }

    /** The keyboard region's bottom edge on screen. */
    public int getKeyboardBottomY() {
        if (keyboardRegion == null) {
            return 0;
        }
        int[] location = new int[2];
        keyboardRegion.getLocationOnScreen(location);
        // For example, a top edge at 1500 with a height of 700 gives 2200.
        return location[1] + keyboardRegion.getHeight();
    }

    /** Shows the region of the suggestion service over the candidate bar; false if it has none. */
    public boolean showSuggestionRegion(int height) {
        // Inflated at most once: inflate takes the stub out of its parent, so a second attempt
        // fails the parent check, and a stub with no layout is never inflated.
        if (minovikContainer == null && minovikStub != null && minovikStub.getParent() != null && minovikStub.getLayoutResource() != 0) {
            minovikContainer = minovikStub.inflate();
        }
        // False when there is no stub, no layout, or the stub was already used while the reference
        // was dropped.
        if (minovikContainer == null) {
            return false;
        }
        // The height is set on every call, so later calls can resize the region.
        ViewGroup.LayoutParams params = minovikContainer.getLayoutParams();
        params.height = height;
        minovikContainer.setLayoutParams(params);
        minovikContainer.setVisibility(View.VISIBLE);
        return true;
    }

    /** The toolbar row of the current input view; null before the input view is made. */
    public com.brirevel.kb.inputview.candidate.CandidateMenuView getCandidateMenuView() {
        return candidateMenuView;
    }

    /** A toolbar item opened its panel: the control bar shows its title. */
    public void showMenuTitle(String title, boolean selected) {
        // Never forces the refresh.
        notifyMenuItemSelected(title, selected, false);
    }

    /** The keyboard resize panel while it is up (KeyboardSizeMenuItem puts it up). */
    public app.skin.dialog.KeyboardResizer tipPopup;

    /** Puts a panel over the keyboard, at the bottom of the keyboard's parent, moved by offsetY. */
    public void showPreview(View view, int offsetY) {
        // Without a parent the view is not shown.
        if (keyboardParent == null) {
            return;
        }
        ViewUtils.removeFromParent(view);
        // Added to the keyboard's parent and not to keyboardContainer, so removePanels leaves it
        // in place.
        keyboardParent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Translation moves the view without a layout pass; for example, -100 lifts it 100 px
        // above the bottom.
        view.setTranslationY(offsetY);
    }

    /** Whether the entry (0: the toolbar's settings grid) was opened from the toolbar and is on screen. */
    public boolean isEntryEnabled(int entry) {
        // Any entry other than 0 is false; 0 needs the grid to have been made and still be in a
        // parent.
        return entry == 0 && settingsEntryView != null && settingsEntryView.getParent() != null;
    }

    /** The toolbar's settings grid while it is up over the keyboard. */
    public View settingsEntryView;

    /** Puts the toolbar's settings grid (every entry, in the saved order) over the keyboard. */
    public void showSettingsEntryView() {
        // The reference stays after the grid leaves the container, which is why isEntryEnabled
        // also checks its parent.
        settingsEntryView = android.view.LayoutInflater.from(themedContext != null ? themedContext : context)
                .inflate(R.layout.candidate_mushroom_settings_entry_view, null);
        showView(settingsEntryView);
    }

    /** Puts the theme panel (custom skins, then the other skins) over the keyboard. */
    public void showThemeView() {
        showView(android.view.LayoutInflater.from(themedContext != null ? themedContext : context)
                .inflate(R.layout.candidate_theme_view, null));
    }

    /** Puts the language panel (the languages in use, the mixed-input switch, "more") over the keyboard. */
    public void showMushroomLanguageView() {
        showView(android.view.LayoutInflater.from(themedContext != null ? themedContext : context)
                .inflate(R.layout.candidate_mushroom_language_view, null));
    }

    public boolean isAccessibilityEnabled(int flags) {
        Context ctx = latinIme != null ? latinIme : AppContext.getInstance();
        // True while any accessibility service is on.
        AccessibilityManager manager = (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /** The prompt to update the app, shown over the keyboard; null while none is shown. */
    public app.skin.dialog.RatePromptHolder updatePrompt;

    /**
     * Shows the prompt to update the app over the keyboard; the variant picks the statistic ids
     * its buttons and its dismissal count.
     */
    public void showUpdateDialog(boolean statVariant) {
        // One prompt at a time: while updatePrompt is set, later calls do nothing until
        // dismissUpdateDialog clears it.
        if (latinIme == null || updatePrompt != null) {
            return;
        }
        // Falls back to the IME itself when prepare has not set a themed context.
        Context ctx = themeContext != null ? themeContext : latinIme;
        app.skin.dialog.RatePromptHolder holder = new app.skin.dialog.RatePromptHolder(ctx);
        View content = View.inflate(ctx, R.layout.dialog_update_prompt, null);
        content.findViewById(R.id.update_prompt_ok).setOnClickListener(
                new app.skin.dialog.RatePromptPositiveListener(holder, statVariant, ctx));
        content.findViewById(R.id.update_prompt_cancel).setOnClickListener(
                new app.skin.dialog.RatePromptNegativeListener(holder, statVariant));
        android.app.Dialog dialog = new android.app.Dialog(ctx);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new app.skin.dialog.RatePromptDismissListener(holder, statVariant));
        // The holder gets the dialog before it is shown, so the button and dismiss listeners can
        // reach it from the start.
        holder.dialog = dialog;
        // Recorded before showing, so any call made during showDialog already finds a prompt in
        // place.
        updatePrompt = holder;
        latinIme.imeSettings.showDialog(dialog);
    }

    public void dismissUpdateDialog() {
        // Only the reference is dropped; the dialog is not dismissed here, and a new prompt can
        // then be shown.
        updatePrompt = null;
    }
}
