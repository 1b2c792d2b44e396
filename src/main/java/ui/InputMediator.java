/*
 * Coordinates the keyboard service with its views, input logic, dictionaries and suggestion strip.
 * The constructor wires a new input logic into the service's shared components and the account
 * session; registerReceivers then attaches the broadcast receivers and the clipboard listener. A
 * language change resets composition, swaps the cached layout maps and calls
 * refreshInputViewState, which picks the LayoutCombiner that scheduleCombinerFlush later flushes
 * or commits. Suggestion sets come in through setSuggestions, onSuggestionsUpdated or a clipboard
 * change and pass through showSuggestions, which feeds the input logic and decides whether the
 * strip shows them.
 */
package ui;

import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;



import bolts.Task;

import com.android.inputmethod.keyboard.MainKeyboardView;
import com.android.inputmethod.keyboard.internal.DrawingPreviewPlacerView;
import com.android.inputmethod.latin.utils.StringUtils;


import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.inputview.InputView;
import com.brirevel.kb.inputview.KeyboardContainer;
import com.brirevel.kb.inputview.KeyboardRegion;
import com.brirevel.kb.inputview.floating.FloatingKbdShell;
import com.brirevel.kb.inputview.handwrite.HandWriteView;
import com.brirevel.kb.inputview.suggestions.MainSuggestionView;
import com.brirevel.kb.minovik.coupon.BusinessCouponManager;
import com.brirevel.kb.minovik.coupon.BusinessCouponRecorder$BusinessCouponBannerSwitch;
import com.brirevel.kb.predict.PredictHelper;
import com.brirevel.kb.util.DisplayModeUtils;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.MainThreadUtil;
import com.brirevel.kb.util.AppInfoUtil;

import ih.PanelToggleListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import app.tasks.DividerLookup;
import app.tasks.AppContext;

import jl.LayoutCombiner;
import jl.Combiner;
import jl.CombinerRegistry;
import jl.DefaultCombiner;
import jl.ResettableCombiner;
import jl.HiCombiner;
import jl.MrCombiner;
import jl.BnCombiner;
import jl.TaCombiner;
import jl.TeCombiner;
import jl.UrCombiner;
import jl.GuCombiner;
import jl.KnCombiner;
import jl.MlCombiner;
import jl.ZhCnCombiner;
import jl.ZhTwCombiner;

import keyboard.preview.PreviewFlags;
import keyboard.preview.TouchStateTracker;

import v3.InputConnectionTracker;
import v3.ErrorHandler;
import v3.InputStateInfo;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.BottomMarginPreDrawListener;
import app.keyboard.ui2.LastChildCondition;
import app.keyboard.ui2.LayoutChangeListener;
import app.keyboard.ui2.KeyboardSizeListener;
import app.keyboard.ui2.SugClickCallback;
import app.keyboard.ui2.KeyboardModeManager;

/**
 * Passed as an argument to the input logic it constructs, to the dictionary install receiver and,
 * as the listener, to the dictionary loader in the two load methods and to the clipboard manager
 * in registerReceivers.
 */
public final class InputMediator implements c4.ImeEventListener, zh.DictionaryRegistry.DictionaryListener, z3.Callback.StateListener, ClipboardManager.OnPrimaryClipChangedListener, dc.ConditionListener {
    public final LatinIME ime;
    /**
     * Null until registerReceivers fetches it from the service; onPrimaryClipChanged treats a null
     * manager as having no clip.
     */
    public ClipboardManager clipboardManager;
    /**
     * Holds the last clipboard text seen and the one-entry suggestion set built from it. While
     * that set is held, clearSuggestions leaves the strip alone, and while the tracker is active
     * showSuggestions treats sets as coming from the clipboard.
     */
    public jj.ClipboardTracker clipboardTracker = new jj.ClipboardTracker();
    public final InputViewSwitcher keyboardSwitcher;
    public final z3.Callback inputStateHolder;
    public final ai.InputComponents dictionaryHolder;
    public final w3.InputLogic inputLogic;
    /**
     * Built last in the constructor from the service, input logic, state holder and switcher;
     * setSuggestions hands it the first word of an auto-correcting set.
     */
    public KeyboardActionListener inputDispatcher;
    public final keyboardsettings.KeyboardSettings settings = new keyboardsettings.KeyboardSettings(AppContext.getContext());
    public final ai.AiReceiver subtypeReceiver;
    /**
     * Set to true by every onSubtypeChanged2 call; nothing in this class sets it back.
     */
    public boolean languageSwitched;
    /**
     * Chosen by refreshInputViewState from the current keyboard layout and set to null at the
     * start of each language change; while it is null, scheduleCombinerFlush does nothing.
     */
    public LayoutCombiner layoutCombiner;
    /**
     * Language read at the end of the last refreshInputViewState that found a keyboard view. It is
     * cleared together with the combiner on a language change, and scheduleCombinerFlush uses it
     * for its rule for language "hi".
     */
    public language.InputLanguage currentSubtype = null;
    /**
     * Language of the previous onSubtypeChanged2 call, compared with the new one for the
     * same-layout-group count and replaced as that method's last step. It is null before the first
     * switch, so the first switch records no count.
     */
    public language.InputLanguage previousSubtype = null;
    /**
     * The three receivers are created with the mediator but receive nothing until
     * registerReceivers registers them.
     */
    public final ConnectivityReceiver systemEventReceiver = new ConnectivityReceiver();
    public final vi.DictionaryInstallReceiver dictionaryInstallReceiver = new vi.DictionaryInstallReceiver(this);
    public final v3.RegionChangeReceiver regionChangeReceiver = new v3.RegionChangeReceiver(1);

    /**
     * The order of steps matters. The input logic is built into the service's shared components
     * first, and each later step reads that new logic back: the account session pieces, the
     * connection handler, this.inputLogic and the dispatcher. Moving one of them above the logic's
     * creation would wire in an older or null logic.
     */
    public InputMediator(LatinIME latinIME) {
        this.ime = latinIME;
        this.keyboardSwitcher = InputViewSwitcher.INSTANCE;
        this.inputStateHolder = new z3.Callback();
        // The dictionary holder is taken from the service's components before the logic is built;
        // the same holder object is later wrapped by the subtype receiver.
        this.dictionaryHolder = latinIME.imeComponents.getComponents();
        // The content filter singleton is pointed at the service's input controller and at
        // whatever suggestion controller the shared switcher holds at this moment.
        dc.ContentFilter contentFilter = dc.ContentFilter.INSTANCE;
        contentFilter.inputController = latinIME.getInputController();
        kl.KeyboardSetup.init();
        contentFilter.suggestionController = this.keyboardSwitcher.suggestionController;
        g4.ImeComponents imeComponents = latinIME.imeComponents;
        app.keyboard.ui.PredictionController predictionController = new app.keyboard.ui.PredictionController();
        imeComponents.getClass();
        // Every construction replaces the shared interceptor on the service's components.
        imeComponents.interceptor = new com.android.inputmethod.latin.inputlogic.interceptor.InputInterceptor();
        h4.ConnectionComponents connection = imeComponents.connection;
        a4.TextState textState = imeComponents.textState;
        ai.InputComponents inputComponents = imeComponents.components;
        // The mediator itself is passed in with the connection, text state, components and
        // prediction controller.
        imeComponents.inputLogic = new w3.InputLogicImpl(connection, textState, this, inputComponents, predictionController);
        session.AccountSession accountSession = session.AccountSession.getInstance();
        w3.InputLogicImpl inputLogicImpl = imeComponents.inputLogic;
        InputConnectionTracker connectionTracker = inputLogicImpl.connectionTracker;
        // The account session's repository, composing word and key handler are rebuilt around the
        // new logic's connection tracker, replacing whatever an earlier construction set there.
        accountSession.repository = new cc.AccountRepository(connectionTracker);
        accountSession.inputState = new compose.ComposingWord(connectionTracker);
        accountSession.inputHandler = new keyboard.KeyboardInputHandler(inputLogicImpl);
        h4.ConnectionComponents connection2 = imeComponents.connection;
        a4.TextState textState2 = imeComponents.textState;
        ai.InputComponents inputComponents2 = imeComponents.components;
        connection2.getClass();
        // The connection handler is given the same logic. showSuggestions later reads the input
        // logic back through ConnectionComponents.INSTANCE.connectionHandler to learn whether a
        // word is being composed.
        connection2.connectionHandler = new i4.ConnectionHandler(connection2, inputLogicImpl, textState2, inputComponents2);
        // Read back only after the assignment above, so it is the object just built.
        this.inputLogic = imeComponents.inputLogic;
        // Wraps the dictionary holder and is registered for a local broadcast in
        // registerReceivers.
        this.subtypeReceiver = new ai.AiReceiver(this.dictionaryHolder);
        h4.ConnectionComponents connection3 = imeComponents.connection;
        // Built last because it needs the input logic and the state holder assigned above.
        this.inputDispatcher = new KeyboardActionListener(latinIME, this.inputLogic, this.inputStateHolder, this.keyboardSwitcher);
    }

    /**
     * Registers the mediator's receivers and its clipboard listener, reading fields the
     * constructor set. The getClass call throws NullPointerException at once for a null mediator.
     */
    public static void registerReceivers(InputMediator inputMediator) {
        inputMediator.getClass();
        IntentFilter intentFilter = new IntentFilter();
        // These two actions match the two branches of ConnectivityReceiver.onReceive.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.brirevel.kb.inputmethod.dictionary.DictionaryInstallReceiver");
        // The registerReceiver overload taking export flags exists from API 33. The install
        // receiver is registered as not exported, so only broadcasts from this app or the system
        // reach it. The system event receiver goes through ReceiverRegistrar instead.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverRegistrar.registerReceiver(inputMediator.ime, inputMediator.systemEventReceiver, intentFilter);
            inputMediator.ime.registerReceiver(inputMediator.dictionaryInstallReceiver, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
        } else {
            inputMediator.ime.registerReceiver(inputMediator.systemEventReceiver, intentFilter);
            inputMediator.ime.registerReceiver(inputMediator.dictionaryInstallReceiver, intentFilter2);
        }
        IntentFilter intentFilter3 = new IntentFilter();
        int actionType = ai.AiReceiver.ACTION_TYPE;
        intentFilter3.addAction("ai.h");
        // Registered with LocalBroadcastHelper rather than on the service context, unlike the
        // other receivers.
        y0.LocalBroadcastHelper.getInstance(inputMediator.ime).registerReceiver(inputMediator.subtypeReceiver, intentFilter3);
        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("miui.intent.action.MIUI_REGION_CHANGED");
        if (Build.VERSION.SDK_INT >= 33) {
            // Registered as exported on API 33 and above, so broadcasts from other packages reach
            // it.
            inputMediator.ime.registerReceiver(inputMediator.regionChangeReceiver, intentFilter4, Context.RECEIVER_EXPORTED);
        } else {
            inputMediator.ime.registerReceiver(inputMediator.regionChangeReceiver, intentFilter4);
        }
        // The manager is stored before the listener is added, so a clip change that arrives right
        // after registration already finds it set.
        inputMediator.clipboardManager = (ClipboardManager) inputMediator.ime.getSystemService(Context.CLIPBOARD_SERVICE);
        inputMediator.clipboardManager.addPrimaryClipChangedListener(inputMediator);
    }

    /**
     * Called after dictionaries change. It pushes main-dictionary availability to the keyboard
     * view if one exists, counts the missing-dictionary case, then turns a pending message 8 into
     * an immediate keyboard reload.
     */
    @Override
    public final void onDictionaryUpdated() {
        MainKeyboardView mainKeyboardView = this.keyboardSwitcher.keyboardView;
        if (mainKeyboardView != null) {
            boolean hasMainDictionary = this.dictionaryHolder.getDictionaryLoader().hasMainDictionary();
            mainKeyboardView.setMainDictionaryAvailability(hasMainDictionary);
            if (!hasMainDictionary) {
                // The count is tagged with the dictionary language, or with the current language's
                // locale name when that is null.
                String str = language.EmotionConfigUtil.getDictionaryLanguage();
                language.InputLanguage inputLanguage = language.EmotionConfigUtil.getCurrentLanguage();
                com.brirevel.kb.common.statistic.CountStatistics.count(320003, str == null ? inputLanguage.localeName : str);
            }
        }
        LatinIME.ImeHandler imeHandler = this.ime.handler;
        // Removing the queued message before reloading means the reload happens once, now, and not
        // again later when the message would have been handled.
        if (imeHandler.hasMessages(8)) {
            imeHandler.removeMessages(8);
            imeHandler.reloadKeyboard(true, false);
        }
    }

    /**
     * Only refreshes the availability flag, guarding each link of the chain against null. Unlike
     * onDictionaryUpdated, it records no count and triggers no reload.
     */
    @Override
    public final void refreshDictionaryState() {
        InputViewSwitcher inputViewSwitcher = this.keyboardSwitcher;
        if (inputViewSwitcher != null) {
            MainKeyboardView mainKeyboardView = inputViewSwitcher.keyboardView;
            if (mainKeyboardView != null) {
                ai.InputComponents inputComponents = this.dictionaryHolder;
                if (inputComponents != null) {
                    mainKeyboardView.setMainDictionaryAvailability(inputComponents.getDictionaryLoader().hasMainDictionary());
                }
            }
        }
    }

    /**
     * Shows the empty set only when no clipboard set is held. While one is held the call does
     * nothing, so a clipboard suggestion on the strip is not cleared by it.
     */
    @Override
    public final void clearSuggestions() {
        jj.ClipboardTracker clipboardTracker = this.clipboardTracker;
        if (clipboardTracker == null || clipboardTracker.clipSuggestions == null) {
            showSuggestions(ErrorHandler.EMPTY);
        }
    }

    /**
     * Suggestions given from outside the typing path (a plugin order): a set marked
     * willAutoCorrect commits its first word as a pick on the strip does; any other set is shown.
     */
    public final void setSuggestions(ErrorHandler suggestedWords) {
        // An empty set marked willAutoCorrect takes the else branch, where onSuggestionsUpdated
        // turns it into a clear.
        if (suggestedWords.willAutoCorrect && !suggestedWords.isEmpty()) {
            inputDispatcher.pickSuggestion(suggestedWords.getInfo(0));
        } else {
            onSuggestionsUpdated(suggestedWords);
        }
    }

    /**
     * Treated as a language change: the composer is reset and the full onSubtypeChanged2 path runs
     * with the current language.
     */
    @Override
    public final void onTextChangedEvent(language.LanguageRegistry languageRegistry) {
        ((w3.InputLogicImpl) this.inputLogic).composer.reset();
        // The language comes from EmotionConfigUtil, not from the argument, so this runs even when
        // the registry is null.
        onSubtypeChanged2(language.EmotionConfigUtil.getCurrentLanguage());
        if (languageRegistry == null) {
            return;
        }
        String str = languageRegistry.getLanguagePair()[0];
        String str2 = languageRegistry.getLanguagePair()[1];
    }

    /**
     * Runs on every switch of input language, in this order: swap the layout caches, reset GIF and
     * cool-font state, drop the old combiner, end composition and cancel pending suggestion work,
     * and set the new composing processor. It then rebuilds the view state, queues message 5,
     * resets strip panels, refreshes search state and statistics, and finally remembers the
     * language.
     */
    @Override
    public final void onSubtypeChanged2(language.InputLanguage inputLanguage) {
        app.keyboard.layout.KeyboardLayout keyboardLayout;
        com.brirevel.kb.common.statistic.EventTracer.trace("event_switch_language");
        ip.ImeCleaner.clean();
        // The cached maps are swapped when the standby map already holds layouts for the new
        // language; only the first element of the standby map's enumeration is compared. Example:
        // active holds en and standby holds hi. Switching to hi swaps them, so the hi layouts
        // become active again. Switching to fr instead moves en to standby and starts an empty
        // active map.
        if (app.keyboard.layout.InputTypeUtils.standbyLayouts == null || app.keyboard.layout.InputTypeUtils.standbyLayouts.size() <= 0) {
            keyboardLayout = null;
        } else {
            keyboardLayout = app.keyboard.layout.InputTypeUtils.standbyLayouts.elements().nextElement();
        }
        if (keyboardLayout == null || !TextUtils.equals(keyboardLayout.info.locale.toString(), inputLanguage.localeName)) {
            app.keyboard.layout.InputTypeUtils.standbyLayouts = app.keyboard.layout.InputTypeUtils.activeLayouts;
            app.keyboard.layout.InputTypeUtils.activeLayouts = new ConcurrentHashMap<>();
        } else {
            ConcurrentHashMap<app.keyboard.layout.LayoutKey, app.keyboard.layout.KeyboardLayout> concurrentHashMap = app.keyboard.layout.InputTypeUtils.standbyLayouts;
            app.keyboard.layout.InputTypeUtils.standbyLayouts = app.keyboard.layout.InputTypeUtils.activeLayouts;
            app.keyboard.layout.InputTypeUtils.activeLayouts = concurrentHashMap;
        }
        fk.GifSourceState gifSourceState = fk.GifSourceState.INSTANCE;
        gifSourceState.cachedSource = null;
        // The switch preference is read once and cached in the Boolean field; while it is true,
        // the cached GIF category preference is reset to -1.
        if (gifSourceState.sourceSwitch == null) {
            gifSourceState.sourceSwitch = app.skin.util.PrefUtils.getBoolean(l2.AppResources.context, "key_gif_source_type_switch", false);
        }
        if (gifSourceState.sourceSwitch) {
            app.skin.util.PrefUtils.putLong(-1L, l2.AppResources.context, "key_cache_gif_category");
        }
        nh.StatisticSwitch statisticSwitch = nh.StatisticSwitch.getInstance();
        EditorInfo currentInputEditorInfo = this.ime.getCurrentInputEditorInfo();
        statisticSwitch.getClass();
        boolean floatingMode = KeyboardModeManager.isFloatingMode();
        DividerLookup dividerLookup = DividerLookup.INSTANCE;
        // The labelled block lets the whole cool-font update be skipped. In floating mode with
        // one-handed active and the extended panel showing, execution jumps past it.
        updateCoolFont:
        {
            if (floatingMode) {
                zk.OneHandedController oneHandedController = zk.OneHandedRegistry.controller;
                if (zk.OneHandedRegistry.isActive()) {
                    q2.FeatureRegistry featureRegistry = q2.FeatureRegistry.INSTANCE;
                    ((app.keyboard.ui.DividerController) dividerLookup.controller).getClass();
                    if (InputViewSwitcher.INSTANCE.isExtendedPanelShown()) {
                        break updateCoolFont;
                    }
                }
            }
            // Read before LanguageSupport.update runs, so the comparison below sees the id held
            // before this update.
            String lastLanguage = statisticSwitch.languageId;
            nh.LanguageSupport.update(language.EmotionConfigUtil.getCurrentLanguage().localeName, currentInputEditorInfo);
            // When the cool-font feature is off, needsRefresh is set, so the next switch with it
            // on reloads the font store even if the language is unchanged.
            if (statisticSwitch.enabled) {
                // For an unsupported language the feature is disabled. The toast appears only when
                // the cool-font state is enabled and input is not restricted.
                if (!nh.LanguageSupport.supported) {
                    statisticSwitch.disable();
                    if (dividerLookup.coolFontState.isEnabled() && !h4.ConnectionComponents.INSTANCE.isInputRestricted()) {
                        ToastUtil.getInstance().show(com.brirevel.kb.coolfont.R.string.cool_font_not_support_language, 0);
                    }
                } else {
                    // The font view is shown only if the feature is initialized, its view is not
                    // attached, and the candidate session is not currently showing.
                    if (statisticSwitch.initialized && !statisticSwitch.fontView.attached) {
                        ((app.keyboard.ui.DividerController) dividerLookup.controller).getClass();
                        app.keyboard.ui2.GrammarCheckSession session = InputViewSwitcher.INSTANCE.candidateController;
                        if (session == null || !session.showing) {
                            statisticSwitch.show();
                        }
                    }
                    // Parsed as ((current unsupported || last unsupported) && names differ) ||
                    // needsRefresh. Example: switching from en to a language EmotionConfigUtil
                    // does not support reloads the store. Switching between two supported
                    // languages reloads only when needsRefresh was set.
                    if ((!language.EmotionConfigUtil.isSupportedLanguage(language.EmotionConfigUtil.getCurrentLanguageName()) || !nh.LanguageSupport.isSupported(lastLanguage))
                            && !language.EmotionConfigUtil.getCurrentLanguageName().equals(lastLanguage) || statisticSwitch.needsRefresh) {
                        statisticSwitch.fontStore.load(language.EmotionConfigUtil.getCurrentLanguageName());
                        statisticSwitch.refresh();
                        statisticSwitch.needsRefresh = false;
                    }
                }
            } else {
                statisticSwitch.needsRefresh = true;
            }
        }
        // Cleared so nothing flushes the previous language's combiner. refreshInputViewState below
        // sets both again, but only if a keyboard view exists.
        this.layoutCombiner = null;
        this.currentSubtype = null;
        com.brirevel.kb.voice.VoiceSDKManager.getInstance().getClass();
        app.skin.util.PrefUtils.getBoolean(AppContext.getContext(), "key_voice_audio_should_shown", true);
        // The new language's ComposingProcessor extra is read now and applied after the logic is
        // reset.
        String str = (String) inputLanguage.getExtraValues().get("ComposingProcessor");
        a4.ComposingRange composingRange = this.inputStateHolder.snapshot.composingRange;
        w3.InputLogicImpl inputLogicImpl = (w3.InputLogicImpl) this.inputLogic;
        // An active composition is ended before the processor changes. pendingCommit is cleared,
        // the tracker finishes composing, then the composing state is reset from the snapshot's
        // composing range.
        if (inputLogicImpl.composingState.isActive()) {
            inputLogicImpl.pendingCommit = false;
            inputLogicImpl.connectionTracker.finishComposing();
            inputLogicImpl.resetComposing(composingRange, false, false);
        }
        inputLogicImpl.batchMode = false;
        inputLogicImpl.composer.reset();
        inputLogicImpl.resetInputState(true);
        // Pending suggestion work is cancelled. The last request time and the scheduled flag are
        // reset, and removeCallbacksAndMessages(null) drops every queued callback and message of
        // the scheduler's handler.
        ai.SuggestionScheduler scheduler = inputLogicImpl.suggestionHost.scheduler;
        scheduler.lastRequestTime = 0L;
        scheduler.scheduled = false;
        scheduler.getHandler().removeCallbacksAndMessages(null);
        inputLogicImpl.setComposingProcessor(str);
        // Runs after the resets, so the keyboard state it passes to the switcher reflects the
        // cleared composition.
        refreshInputViewState();
        this.languageSwitched = true;
        LatinIME.ImeHandler imeHandler = this.ime.handler;
        app.minovik.ImeLifecycleHub.getInstance().onSubtypeChanged();
        com.brirevel.kb.util.ConditionUtils.onStartInput(this.ime, this.ime.getCurrentInputEditorInfo());
        zk.OneHandedController oneHandedController = zk.OneHandedRegistry.controller;
        // With the one-handed preference on, a handwriting layout is switched to mode 1, where
        // createInputView resets floating state and exits one-handed. A non-handwriting layout
        // with modeDirty set goes to mode 3, which createInputView builds with the one-handed
        // manager.
        if (app.skin.util.PrefUtils.getBoolean(g2.ContextHolder.context, "key_one_handed_keyboard_is_opened", false) && KeyboardModeManager.isHandwriteLayout()) {
            KeyboardModeManager.changeMode(1, false, true);
        }
        if (!KeyboardModeManager.isHandwriteLayout() && KeyboardModeManager.modeDirty) {
            KeyboardModeManager.changeMode(3, false, false);
        }
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        // With an extended panel shown, the input controller and the handler's pending work are
        // left as they are.
        if (!inputViewSwitcher.isExtendedPanelShown()) {
            this.ime.getInputController().reset();
            imeHandler.clearPending(null);
        }
        // Posted after the clear above, which would drop it: it reopens the new language's dictionaries.
        imeHandler.sendMessage(imeHandler.obtainMessage(5));
        app.keyboard.ui2.GrammarCheckSession grammarCheckSession = inputViewSwitcher.candidateController;
        if (grammarCheckSession != null) {
            app.keyboard.toolbar.SuggestionToolbar suggestionToolbar = grammarCheckSession.toolbar;
            if (suggestionToolbar != null) {
                suggestionToolbar.reset();
            }
            MainSuggestionView mainSuggestionView = grammarCheckSession.suggestionView;
            if (mainSuggestionView != null) {
                mainSuggestionView.resetState();
            }
            app.valmevo.view.ValmeVoView clipboardPanel = grammarCheckSession.clipboardPanel;
            // The clipboard panel is hidden only when it is the panel currently shown; other
            // panels stay open.
            if (clipboardPanel != null && grammarCheckSession.currentPanel == clipboardPanel) {
                grammarCheckSession.hidePanel(false, false);
            }
        }
        vo.CacheWarmer.getInstance().getClass();
        language.EmotionConfigUtil.refreshLanguages();
        if (inputViewSwitcher.needsRefresh()) {
            inputViewSwitcher.refreshPanel();
        }
        // While search is showing, a BottomMarginPreDrawListener is attached to the candidate
        // view, so it runs before the next draw of the rebuilt layout.
        if (inputViewSwitcher.isSearchShowing()) {
            View view = inputViewSwitcher.candidateView;
            if (view != null) {
                view.getViewTreeObserver().addOnPreDrawListener(new BottomMarginPreDrawListener(inputViewSwitcher));
            }
        }
        z3.InputSnapshot inputSnapshot = this.inputStateHolder.snapshot;
        boolean previewEnabled = inputSnapshot.previewEnabled;
        MainKeyboardView mainKeyboardView = this.keyboardSwitcher.keyboardView;
        // Key previews are turned off while the composer is active, whatever the snapshot says;
        // delay and style still come from the snapshot.
        if (inputLogicImpl.composer.isActive()) {
            previewEnabled = false;
        }
        if (mainKeyboardView != null) {
            mainKeyboardView.updateKeyPreviewState(previewEnabled, inputSnapshot.previewDelay, inputSnapshot.previewStyle);
        }
        // The flag is cleared after counting, so each switch made from the keyboard is counted
        // once.
        if (app.skin.util.PrefUtils.getBoolean(AppContext.getContext(), "key_subtype_changed_from_keyboard_switch", false)) {
            com.brirevel.kb.common.statistic.CountStatistics.count(200551, AppInfoUtil.getAppInfo());
            app.skin.util.PrefUtils.putBoolean(AppContext.getContext(), "key_subtype_changed_from_keyboard_switch", false);
        }
        if (session.ImeSessionReset.isActive()) {
            dm.SearchHostView searchHostView = inputViewSwitcher.candidateController.searchHostView;
            // The search host view is shown at once only when it is attached and the top-apps
            // tooltip is not showing. Otherwise the work is posted to its handler to run later.
            if (!searchHostView.attached || com.brirevel.kb.minovik.business.TopAppsTooltipHelper.isShowing()) {
                dm.SearchHostTask searchHostTask = new dm.SearchHostTask(searchHostView);
                searchHostView.handler.post(searchHostTask);
            } else {
                searchHostView.show();
            }
        }
        app.keyboard.ui2.GrammarCheckSession grammarCheckSession2 = inputViewSwitcher.candidateController;
        if (grammarCheckSession2 != null) {
            dm.SearchHost searchHost = grammarCheckSession2.searchHost;
            if (searchHost != null && searchHost.isEnabled()) {
                // With the tooltip showing, a search task is posted to the host's handler;
                // otherwise the session reset state is reset now.
                if (com.brirevel.kb.minovik.business.TopAppsTooltipHelper.isShowing()) {
                    dm.SearchHost searchHost2 = inputViewSwitcher.candidateController.searchHost;
                    searchHost2.getClass();
                    app.gardatec.ui.GardatecSearchTask searchTask = new app.gardatec.ui.GardatecSearchTask(searchHost2, 3);
                    searchHost2.handler.post(searchTask);
                } else {
                    session.ImeSessionReset.reset();
                }
            }
        }
        app.keyboard.ui2.GrammarCheckSession grammarCheckSession3 = inputViewSwitcher.candidateController;
        if (ReportFlags.getInstance().enabled) {
            com.brirevel.kb.common.statistic.CountStatistics.count(120777, null);
        }
        // The GIF category is cleared and tied to the new language's name, and the cached category
        // preference is set to -1 on every switch.
        fk.GifCategoryState gifCategoryState = fk.GifCategoryState.INSTANCE;
        gifCategoryState.category = null;
        gifCategoryState.language = language.EmotionConfigUtil.getCurrentLanguageName();
        gifCategoryState.refresh();
        app.skin.util.PrefUtils.putLong(-1L, l2.AppResources.context, "key_cache_gif_category");
        gi.ImeTracker.getInstance().getClass();
        if (this.previousSubtype != null) {
            String value = PanelToggleListener.getRegion(AppContext.getContext());
            String previousGroup = this.previousSubtype.layoutGroup;
            String group = inputLanguage.layoutGroup;
            // Counted only when both languages share a layout group other than "unknown". The
            // value joins the region, a separator character and the new locale name; switching
            // across groups records nothing.
            if (TextUtils.equals(previousGroup, group) && !TextUtils.equals("unknown", group)) {
                com.brirevel.kb.common.statistic.CountStatistics.count(201100, new StringBuilder().append(value).append("\uff5c").append(inputLanguage.localeName).toString());
            }
        }
        app.keyboard.ui2.GrammarCheckSession grammarCheckSession4 = inputViewSwitcher.candidateController;
        if (grammarCheckSession4 != null) {
            grammarCheckSession4.updateVisibility(false);
        }
        // Assigned last so the comparison above still sees the language being left.
        this.previousSubtype = inputLanguage;
    }

    /**
     * Propagates a new input snapshot to the candidate session's suggestion flag, the sound
     * setting and the composing range.
     */
    @Override
    public final void onInputStateChanged(final z3.InputSnapshot inputSnapshot) {
        app.keyboard.ui2.GrammarCheckSession grammarCheckSession = InputViewSwitcher.INSTANCE.candidateController;
        if (grammarCheckSession != null) {
            boolean suggestionsEnabled = inputSnapshot.suggestionsEnabled;
            // cachedState is set to -1 only when the flag actually flips, so an unchanged flag
            // keeps the session's cached state.
            if (suggestionsEnabled != grammarCheckSession.suggestionsEnabled) {
                grammarCheckSession.cachedState = -1;
                grammarCheckSession.suggestionsEnabled = suggestionsEnabled;
            }
        }
        boolean shortcutEnabled = inputSnapshot.shortcutEnabled;
        v3.InputSessionManager inputSessionManager = v3.InputSessionManager.getInstance();
        // The sound and composing values come from the state holder's current snapshot, not from
        // the argument. They match the argument only when the holder already stores it.
        inputSessionManager.soundEnabled = this.inputStateHolder.snapshot.soundEnabled;
        inputSessionManager.updateRingerMode(null);
        z3.InputSnapshot currentSnapshot = this.inputStateHolder.snapshot;
        this.ime.imeComponents.textState.composingRange = currentSnapshot.composingRange;
        // The sound configuration in the feature registry is updated from that same holder
        // snapshot.
        this.ime.dividerLookup.getClass();
        ((f2.SoundConfig) q2.FeatureRegistry.INSTANCE.host.settings.delegate).enabled = currentSnapshot.soundEnabled;
    }

    /**
     * Does nothing without a keyboard view, so after a language change the combiner and current
     * language stay null until a view exists. Otherwise it cancels touch tracking and previews,
     * restarts the switcher's input with fresh keyboard and shift state, then picks a combiner
     * from the layout now shown.
     */
    public final void refreshInputViewState() {
        InputViewSwitcher inputViewSwitcher = this.keyboardSwitcher;
        MainKeyboardView mainKeyboardView = inputViewSwitcher.keyboardView;
        if (mainKeyboardView != null) {
            TouchStateTracker touchStateTracker = mainKeyboardView.touchStateTracker;
            // Pointers are cancelled before the keyboard is rebuilt, so no touch or preview from
            // the old layout carries over into the new one.
            touchStateTracker.cancelAll();
            touchStateTracker.pointers.clear();
            PreviewFlags.previewShowing = false;
            PreviewFlags.previewPending = false;
            EditorInfo currentInputEditorInfo = this.ime.getCurrentInputEditorInfo();
            z3.InputSnapshot inputSnapshot = this.inputStateHolder.snapshot;
            w3.InputLogic inputLogic = this.inputLogic;
            w3.InputLogicImpl inputLogicImpl = (w3.InputLogicImpl) inputLogic;
            // The keyboard state is computed from the snapshot's composing range and passed
            // together with the current shift mode.
            inputViewSwitcher.onStartInput(currentInputEditorInfo, inputSnapshot, inputLogicImpl.getKeyboardState(inputSnapshot.composingRange), ((w3.InputLogicImpl) inputLogic).getShiftMode());
            app.keyboard.layout.KeyboardLayout keyboardLayout = inputViewSwitcher.getCurrentKeyboard();
            Combiner createdCombiner = null;
            // Combined layouts map their layout set name to a combiner class. The prefix is
            // stripped first, so a name keyboard_layout_set_xx is looked up under xx. An empty
            // name or an unregistered key falls back to DefaultCombiner.
            if (keyboardLayout != null && keyboardLayout.combined) {
                String layoutSetName = keyboardLayout.info.layoutSetName;
                HashMap combinerClasses = CombinerRegistry.combinerClasses;
                LayoutCombiner createdLayoutCombiner;
                if (TextUtils.isEmpty(layoutSetName)) {
                    createdLayoutCombiner = new LayoutCombiner(new DefaultCombiner());
                } else {
                    String name = layoutSetName.replace("keyboard_layout_set_", "");
                    HashMap registeredClasses = CombinerRegistry.combinerClasses;
                    if (!registeredClasses.containsKey(name)) {
                        createdLayoutCombiner = new LayoutCombiner(new DefaultCombiner());
                    } else {
                        Class combinerClass = (Class) registeredClasses.get(name);
                        // The class is instantiated by reflection. Either failure is reported and
                        // leaves createdCombiner null, which the line after the catches turns into
                        // a DefaultCombiner.
                        try {
                            createdCombiner = (Combiner) combinerClass.newInstance();
                        } catch (InstantiationException e) {
                            app.errorlog.ExceptionReporter.report("com/brirevel/kb/keyboard/combined/CombinerCreator", "create", e);
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            app.errorlog.ExceptionReporter.report("com/brirevel/kb/keyboard/combined/CombinerCreator", "create", e);
                            e.printStackTrace();
                        }
                        Combiner combiner = createdCombiner == null ? new DefaultCombiner() : createdCombiner;
                        createdLayoutCombiner = new LayoutCombiner(combiner);
                    }
                }
                this.layoutCombiner = createdLayoutCombiner;
                Combiner combiner = createdLayoutCombiner.combiner;
                // A freshly chosen resettable combiner is flushed before use. The switcher then
                // gets the same instance, so both hold one combiner.
                if (combiner instanceof ResettableCombiner) {
                    combiner.flush();
                }
                inputViewSwitcher.layoutCombiner = this.layoutCombiner;
            } else if (keyboardLayout != null && keyboardLayout.info.scripts != null) {
                // Script layouts choose by the first tag, in this order, for which StringUtils.b
                // returns true. The current combiner is kept when it is already of the matching
                // class and matches these scripts, so its state survives a refresh; otherwise a
                // new one is built. If no tag hits, the current combiner stays unchanged.
                LayoutCombiner layoutCombiner = this.layoutCombiner;
                String[] strArr = keyboardLayout.info.scripts;
                if (StringUtils.b("hi-abc", strArr)) {
                    if (layoutCombiner == null || !(layoutCombiner.combiner instanceof HiCombiner) || !((HiCombiner) layoutCombiner.combiner).matches(strArr)) {
                        layoutCombiner = new LayoutCombiner(new HiCombiner(strArr));
                    }
                } else if (StringUtils.b("mr-abc", strArr)) {
                    if (layoutCombiner == null || !(layoutCombiner.combiner instanceof MrCombiner) || !((MrCombiner) layoutCombiner.combiner).matches(strArr)) {
                        layoutCombiner = new LayoutCombiner(new MrCombiner(strArr));
                    }
                } else if (StringUtils.b("bn-abc", strArr)) {
                    if (layoutCombiner == null || !(layoutCombiner.combiner instanceof BnCombiner) || !((BnCombiner) layoutCombiner.combiner).matches(strArr)) {
                        layoutCombiner = new LayoutCombiner(new BnCombiner(strArr));
                    }
                } else if (StringUtils.b("te-abc", strArr)) {
                    if (layoutCombiner == null || !(layoutCombiner.combiner instanceof TeCombiner) || !((TeCombiner) layoutCombiner.combiner).matches(strArr)) {
                        layoutCombiner = new LayoutCombiner(new TeCombiner(strArr));
                    }
                } else if (StringUtils.b("ta-abc", strArr)) {
                    if (layoutCombiner == null || !(layoutCombiner.combiner instanceof TaCombiner) || !((TaCombiner) layoutCombiner.combiner).matches(strArr)) {
                        layoutCombiner = new LayoutCombiner(new TaCombiner(strArr));
                    }
                } else if (StringUtils.b("ur-abc", strArr)) {
                    if (layoutCombiner == null || !(layoutCombiner.combiner instanceof UrCombiner) || !((UrCombiner) layoutCombiner.combiner).matches(strArr)) {
                        layoutCombiner = new LayoutCombiner(new UrCombiner(strArr));
                    }
                } else if (StringUtils.b("gu-abc", strArr)) {
                    if (layoutCombiner == null || !(layoutCombiner.combiner instanceof GuCombiner) || !((GuCombiner) layoutCombiner.combiner).matches(strArr)) {
                        layoutCombiner = new LayoutCombiner(new GuCombiner(strArr));
                    }
                } else if (StringUtils.b("kn-abc", strArr)) {
                    if (layoutCombiner == null || !(layoutCombiner.combiner instanceof KnCombiner) || !((KnCombiner) layoutCombiner.combiner).matches(strArr)) {
                        layoutCombiner = new LayoutCombiner(new KnCombiner(strArr));
                    }
                } else if (StringUtils.b("ml-abc", strArr) && (layoutCombiner == null || !(layoutCombiner.combiner instanceof MlCombiner) || !((MlCombiner) layoutCombiner.combiner).matches(strArr))) {
                    layoutCombiner = new LayoutCombiner(new MlCombiner(strArr));
                }
                this.layoutCombiner = layoutCombiner;
            } else if (keyboardLayout != null && keyboardLayout.info.locale != null && TextUtils.equals(keyboardLayout.info.locale.toString(), "zh_CN")) {
                // Chinese layouts get a new combiner on every refresh, chosen by the exact locale
                // string zh_CN or zh_TW. Any other layout, or no layout, clears the combiner.
                this.layoutCombiner = new LayoutCombiner(new ZhCnCombiner());
            } else if (keyboardLayout != null && keyboardLayout.info.locale != null && TextUtils.equals(keyboardLayout.info.locale.toString(), "zh_TW")) {
                this.layoutCombiner = new LayoutCombiner(new ZhTwCombiner());
            } else {
                this.layoutCombiner = null;
            }
            // Recorded only in the branch that found a keyboard view.
            this.currentSubtype = language.EmotionConfigUtil.getCurrentLanguage();
        }
    }

    /**
     * Either commits the combiner at once or flushes it 100 ms later. Gesture input commits
     * immediately, and so does a non-composing state on language "hi" whose layout supports
     * combining. Everything else, including a null input state, is posted.
     */
    public final void scheduleCombinerFlush() {
        if (this.layoutCombiner == null) {
            return;
        }
        w3.InputLogicImpl inputLogicImpl = (w3.InputLogicImpl) this.inputLogic;
        if (inputLogicImpl.getInputState() != null && inputLogicImpl.getInputState().gestureInput) {
            this.layoutCombiner.combiner.commit(null);
            return;
        }
        app.keyboard.layout.KeyboardLayout keyboardLayout = InputViewSwitcher.INSTANCE.getCurrentKeyboard();
        InputStateInfo inputState = inputLogicImpl.getInputState();
        if (inputState != null && !inputState.isComposing()) {
            language.InputLanguage inputLanguage = this.currentSubtype;
            if (inputLanguage != null && "hi".equals(inputLanguage.localeName) && keyboardLayout != null && keyboardLayout.info.supportsCombining()) {
                this.layoutCombiner.combiner.commit(null);
                return;
            }
        }
        // The runnable reads the field when it runs, not now, so a combiner cleared or replaced
        // within the 100 ms is respected: null skips the flush, and a replacement is the one
        // flushed.
        MainThreadUtil.postDelayed(new Runnable() {
            @Override
            public final void run() {
                LayoutCombiner layoutCombiner = InputMediator.this.layoutCombiner;
                if (layoutCombiner != null) {
                    layoutCombiner.combiner.flush();
                }
            }
        }, 100L);
    }

    /**
     * Builds and returns the input view; the argument turns hardware-accelerated drawing on the
     * keyboard view on or off. The switcher is prepared and its layout set applied. The view is
     * taken from the pre-inflater or inflated, its parts are looked up and wired, and the keyboard
     * parent is laid out for the current mode. Then the feature regions and their managers are
     * bound to the new view.
     */
    public final InputView createInputView(boolean z) {
        try {
            InputView inputView;
            InputViewSwitcher inputViewSwitcher = this.keyboardSwitcher;
            inputViewSwitcher.prepare();
            if (DisplayModeUtils.isStreamDisplay() && inputViewSwitcher.latinIme != null) {
                inputViewSwitcher.latinIme.getResources();
            }
            app.minovik.ImeLifecycleHub.getInstance().onCreateInputView();
            inputViewSwitcher.applyLayoutSet(inputViewSwitcher.latinIme, app.keyboard.layout.LayoutSetProvider.get());
            app.keyboard.ui2.InputViewInflateHelper inputViewInflateHelper = inputViewSwitcher.preinflater;
            // A pre-inflated view is used only when the helper is ready. Its inflation thread is
            // joined first so the view is complete, and the helper's fields are cleared so the
            // same view is not handed out again.
            if (!inputViewInflateHelper.ready) {
                inputView = null;
            } else {
                if (inputViewInflateHelper.inputViewThread != null) {
                    inputViewInflateHelper.inputViewThread.join();
                }
                inputView = inputViewInflateHelper.inputView;
                inputViewInflateHelper.inputView = null;
                inputViewInflateHelper.inputViewThread = null;
            }
            inputViewSwitcher.inputView = inputView;
            // With no pre-inflated view, or a null one, the layout is inflated synchronously with
            // the switcher's themed context.
            if (inputViewSwitcher.inputView == null) {
                inputViewSwitcher.inputView = (InputView) View.inflate(inputViewSwitcher.themeContext, app.keyboard.ui2.InputViewInflateHelper.INPUT_VIEW_LAYOUT, null);
            }
            inputViewSwitcher.inputView.addOnAttachStateChangeListener(new app.keyboard.ui2.ViewAttachListener(inputViewSwitcher));
            inputViewSwitcher.keyboardRegion = (KeyboardRegion) inputViewSwitcher.inputView.findViewById(R.id.input_view_with_candidate_frame);
            inputViewSwitcher.handWriteView = (HandWriteView) inputViewSwitcher.inputView.findViewById(R.id.hand_write_view);
            inputViewSwitcher.candidateView = inputViewSwitcher.keyboardRegion.findViewById(R.id.candidate_view);
            inputViewSwitcher.handWriteView.setCandidateView(inputViewSwitcher.candidateView);
            inputViewSwitcher.handWriteView.setCanDrawStartFromCandidateView(new app.keyboard.ui2.CandidateVisibilityCondition(inputViewSwitcher));
            // A new GrammarCheckSession is built over the new candidate view on every call,
            // replacing the one the switcher held before.
            inputViewSwitcher.candidateController = new app.keyboard.ui2.GrammarCheckSession(inputViewSwitcher.latinIme, inputViewSwitcher.candidateView, inputViewSwitcher.latinIme, inputViewSwitcher.preinflater);
            inputViewSwitcher.keyboardContainer = (KeyboardContainer) inputViewSwitcher.keyboardRegion.findViewById(R.id.keyboard_view_container);
            inputViewSwitcher.keyboardView = (MainKeyboardView) inputViewSwitcher.keyboardContainer.findViewById(R.id.keyboard_view);
            inputViewSwitcher.keyboardView.setHandWriteView(inputViewSwitcher.handWriteView);
            inputViewSwitcher.keyboardView.setCanHandleHandWrite(true);
            inputViewSwitcher.keyboardView.setNeedHandleEditorUnspecified(true);
            inputViewSwitcher.keyboardView.setHardwareAcceleratedDrawingEnabled(z);
            LatinIME latinIME = inputViewSwitcher.latinIme;
            // The key listener is the dispatcher of the service's input controller, set only when
            // the switcher has a service.
            if (latinIME != null) {
                inputViewSwitcher.keyboardView.setKeyboardActionListener(latinIME.inputController.inputDispatcher);
            }
            inputViewSwitcher.keyboardView.setKeyboardViewParent(inputViewSwitcher.keyboardContainer);
            inputViewSwitcher.handWriteView.setCanDraw(new LastChildCondition(inputViewSwitcher));
            FrameLayout frameLayout = (FrameLayout) inputViewSwitcher.inputView.findViewById(R.id.keyboard_parent);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            // The effective mode is forced to 1 on foldables, and also when the current mode is 3
            // while an overlay is active or the device is a tablet; otherwise it is the current
            // mode. Example: a tablet in mode 3 gets 1, and a non-foldable phone in mode 2 gets 2.
            // The same test reappears below for the desktop and one-handed listeners.
            int mode = ((!KeyboardModeManager.overlayActive && !KeyboardUtil.isTablet()) || KeyboardModeManager.currentMode != 3) && !DeviceUtil.isFoldable() ? KeyboardModeManager.currentMode : 1;
            // Modes 2, 3 and 4 set a match_parent height. Any value other than 1 to 4 leaves the
            // keyboard parent's layout params as inflated and attaches no parent.
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        // Mode 4 exits any one-handed controller, inflates the desktop operation
                        // bar and hands the floating shell, bar and close button to the soft key
                        // bar. The bar is set up only when both the shell and the close button
                        // exist.
                        if (mode == 4) {
                            layoutParams.height = -1;
                            frameLayout.setLayoutParams(layoutParams);
                            inputViewSwitcher.attachKeyboardParent(frameLayout);
                            zk.OneHandedController oneHandedController = zk.OneHandedRegistry.controller;
                            if (oneHandedController != null) {
                                ((com.brirevel.kb.inputview.onehanded.OneHandedManager) oneHandedController).exit();
                            }
                            View inflate = ((ViewStub) inputViewSwitcher.inputView.findViewById(R.id.desktop_operation_bar_view_stub)).inflate();
                            qk.SoftKeyBar softKeyBar = qk.SoftKeyBar.instance;
                            FloatingKbdShell floatingKbdShell = (FloatingKbdShell) inputViewSwitcher.inputView.findViewById(R.id.kbd_floating_shell);
                            ImageView imageView = (ImageView) inflate.findViewById(R.id.desktop_close);
                            softKeyBar.getClass();
                            if (floatingKbdShell != null && imageView != null) {
                                ViewGroup.LayoutParams layoutParams2 = floatingKbdShell.getLayoutParams();
                                if (layoutParams2 instanceof FrameLayout.LayoutParams) {
                                    ((FrameLayout.LayoutParams) layoutParams2).gravity = 8388691;
                                    floatingKbdShell.setLayoutParams(layoutParams2);
                                }
                                softKeyBar.keyboardParent = frameLayout;
                                frameLayout.addOnLayoutChangeListener(new qk.KeyboardLayoutListener(softKeyBar));
                                softKeyBar.view = floatingKbdShell;
                                softKeyBar.bar = inflate;
                                softKeyBar.closeButton = imageView;
                                inflate.setVisibility(0);
                                View view = softKeyBar.bar;
                                if (view != null) {
                                    view.setOnTouchListener(new qk.BarTouchListener(softKeyBar));
                                }
                                View view2 = softKeyBar.closeButton;
                                if (view2 != null) {
                                    view2.setOnClickListener(new qk.CloseClickListener());
                                }
                                View view3 = softKeyBar.view;
                                if (view3 != null) {
                                    ViewGroup.LayoutParams layoutParams3 = view3.getLayoutParams();
                                    layoutParams3.width = softKeyBar.width;
                                    view3.setLayoutParams(layoutParams3);
                                }
                                theme.ThemeManager.getInstance().addListener(softKeyBar, true);
                            }
                        }
                    } else {
                        // Mode 3 builds a new one-handed manager. It restores the manager's status
                        // from the saved JSON preference (empty when none was saved), registers it
                        // and shows it.
                        layoutParams.height = -1;
                        frameLayout.setLayoutParams(layoutParams);
                        inputViewSwitcher.attachKeyboardParent(frameLayout);
                        InputViewSwitcher.resetFloatingState();
                        InputView inputView2 = inputViewSwitcher.inputView;
                        ContextThemeWrapper contextThemeWrapper = inputViewSwitcher.themeContext;
                        com.brirevel.kb.inputview.onehanded.OneHandedManager oneHandedManager = new com.brirevel.kb.inputview.onehanded.OneHandedManager(inputView2, contextThemeWrapper);
                        zk.OneHandedController oneHandedController = zk.OneHandedRegistry.controller;
                        app.keyboard.ui2.OneHandedState.enabled = true;
                        zk.OneHandedRegistry.status.resetStatus(app.skin.util.PrefUtils.getString(g2.ContextHolder.context, "key_one_handed_keyboard_status_json", ""));
                        zk.OneHandedRegistry.controller = oneHandedManager;
                        oneHandedManager.show();
                    }
                } else {
                    // Mode 2 exits one-handed and sets up the floating controller. The setup runs
                    // only when the shell, drag handle, hint text, scale controller and all four
                    // scale regions were found; the bottom touch bar and the moving bar are not
                    // checked.
                    layoutParams.height = -1;
                    frameLayout.setLayoutParams(layoutParams);
                    InputViewSwitcher.resetFloatingState();
                    zk.OneHandedController oneHandedController = zk.OneHandedRegistry.controller;
                    if (oneHandedController != null) {
                        ((com.brirevel.kb.inputview.onehanded.OneHandedManager) oneHandedController).exit();
                    }
                    floating.FloatingController floatingController = floating.FloatingController.getInstance();
                    View bottomTouchBar = inputViewSwitcher.inputView.findViewById(R.id.floating_bottom_touch_bar);
                    FloatingKbdShell floatingKbdShell2 = (FloatingKbdShell) inputViewSwitcher.inputView.findViewById(R.id.kbd_floating_shell);
                    View movingController = inputViewSwitcher.inputView.findViewById(R.id.moving_controller);
                    View movingControllerBar = inputViewSwitcher.inputView.findViewById(R.id.moving_controller_bar);
                    TextView textView = (TextView) inputViewSwitcher.inputView.findViewById(R.id.moving_controller_text);
                    FrameLayout frameLayout2 = (FrameLayout) inputViewSwitcher.inputView.findViewById(R.id.floating_scale_controller);
                    View scaleLt = inputViewSwitcher.inputView.findViewById(R.id.scale_touch_region_lt);
                    View scaleRt = inputViewSwitcher.inputView.findViewById(R.id.scale_touch_region_rt);
                    View scaleRb = inputViewSwitcher.inputView.findViewById(R.id.scale_touch_region_rb);
                    View scaleLb = inputViewSwitcher.inputView.findViewById(R.id.scale_touch_region_lb);
                    floatingController.getClass();
                    if (floatingKbdShell2 != null && movingController != null && textView != null && frameLayout2 != null && scaleLt != null && scaleRt != null && scaleRb != null && scaleLb != null) {
                        // The floating padding is 14 dp converted to pixels for the current
                        // display.
                        floatingController.padding = app.tracking.DisplayMetricsHelper.dpToPx(g2.ContextHolder.context, 14.0f);
                        floatingController.containerView = frameLayout;
                        floatingController.dismissAreaView = bottomTouchBar;
                        floatingController.keyboardShell = floatingKbdShell2;
                        floatingController.dragHandleView = movingController;
                        floatingController.movingBar = movingControllerBar;
                        floatingController.moveHintView = textView;
                        if (floating.FloatingOptimizeConfig.optimizeSwitch) {
                            // The hint-text preference is read once and cached. The hint is hidden
                            // only when the cached value is false, so a null cache shows it.
                            if (floating.FloatingOptimizeConfig.optimizeTextShown == null) {
                                floating.FloatingOptimizeConfig.optimizeTextShown = app.skin.util.PrefUtils.getBoolean(g2.ContextHolder.context, "key_show_floating_kbd_moving_controller_text", true);
                            }
                            Boolean bool = floating.FloatingOptimizeConfig.optimizeTextShown;
                            if (bool != null && !bool) {
                                floatingController.moveHintView.setVisibility(8);
                            } else {
                                floatingController.moveHintView.setVisibility(0);
                            }
                            floatingController.dragHandleView.setBackgroundResource(com.brirevel.kb.keyboard.R.drawable.floating_kbd_controller_optimize_bg);
                        } else {
                            textView.setVisibility(8);
                            floatingController.dragHandleView.setBackgroundResource(com.brirevel.kb.keyboard.R.drawable.floating_kbd_controller_bg);
                        }
                        floatingController.anchorView = frameLayout2;
                        floatingController.scaleLt = scaleLt;
                        floatingController.scaleRt = scaleRt;
                        floatingController.scaleRb = scaleRb;
                        floatingController.scaleLb = scaleLb;
                        // Size and position are set before the global layout and touch listeners
                        // are attached, and each of the four scale regions gets its own drag
                        // listener.
                        floatingController.updateSize();
                        floatingController.updatePosition();
                        floatingController.containerView.getViewTreeObserver().addOnGlobalLayoutListener(new floating.FloatingAdjustLayoutListener(floatingController));
                        floatingController.dragHandleView.setVisibility(0);
                        floatingController.dragHandleView.setOnTouchListener(new floating.FloatingDragTouchListener(floatingController));
                        floatingController.anchorView.setVisibility(0);
                        floatingController.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new floating.LayoutSettleListener(floatingController));
                        floatingController.scaleLt.setOnTouchListener(new floating.TopDragTouchListener(floatingController));
                        floatingController.scaleRt.setOnTouchListener(new floating.BottomDragTouchListener(floatingController));
                        floatingController.scaleRb.setOnTouchListener(new floating.RightDragTouchListener(floatingController));
                        floatingController.scaleLb.setOnTouchListener(new floating.LeftDragTouchListener(floatingController));
                        theme.ThemeManager.getInstance().addListener(floatingController, true);
                    }
                }
            } else {
                // Mode 1 uses wrap-content height, attaches the parent, resets floating state and
                // exits any one-handed controller.
                layoutParams.height = -2;
                frameLayout.setLayoutParams(layoutParams);
                inputViewSwitcher.attachKeyboardParent(frameLayout);
                InputViewSwitcher.resetFloatingState();
                zk.OneHandedController oneHandedController = zk.OneHandedRegistry.controller;
                if (oneHandedController != null) {
                    ((com.brirevel.kb.inputview.onehanded.OneHandedManager) oneHandedController).exit();
                }
            }
            inputViewSwitcher.topContainer = (LinearLayout) inputViewSwitcher.inputView.findViewById(R.id.keyboard_top_container);
            LayoutChangeListener layoutChangeListener = new LayoutChangeListener(inputViewSwitcher);
            inputViewSwitcher.topLayoutListener = layoutChangeListener;
            inputViewSwitcher.topContainer.addOnLayoutChangeListener(layoutChangeListener);
            inputViewSwitcher.coolFontSeparate = inputViewSwitcher.inputView.findViewById(R.id.cool_font_container_separate);
            inputViewSwitcher.coolFontParent = inputViewSwitcher.inputView.findViewById(R.id.cool_font_container_parent);
            inputViewSwitcher.translateParent = inputViewSwitcher.inputView.findViewById(R.id.translate_container_parent);
            inputViewSwitcher.minovikStub = (ViewStub) inputViewSwitcher.inputView.findViewById(R.id.minovik_region);
            // The keyboard holder and, when the switcher has a service, the feature registry are
            // given this new input view's views in place of any earlier ones.
            MainKeyboardView keyboardView = inputViewSwitcher.keyboardHolder.keyboardView = inputViewSwitcher.keyboardView;
            LatinIME latinIME2 = inputViewSwitcher.latinIme;
            if (latinIME2 != null) {
                DividerLookup dividerLookup = latinIME2.dividerLookup;
                dividerLookup.current = latinIME2;
                q2.FeatureRegistry featureRegistry = q2.FeatureRegistry.INSTANCE;
                featureRegistry.inputView = inputViewSwitcher.inputView;
                featureRegistry.keyboardRegion = inputViewSwitcher.keyboardRegion;
                featureRegistry.keyboardContainer = inputViewSwitcher.keyboardContainer;
                featureRegistry.keyboardView = keyboardView;
            }
            // The drawing preview and dialog placer views are created fresh for each input view
            // and given fixed ids before the switcher keeps references to them.
            InputView inputView3 = inputViewSwitcher.inputView;
            (inputView3.previewPlacerView = new DrawingPreviewPlacerView(inputView3.getContext(), null)).setId(com.brirevel.kb.keyboard.R.id.drawing_view);
            inputViewSwitcher.drawingPreview = inputView3.previewPlacerView;
            InputView inputView4 = inputViewSwitcher.inputView;
            (inputView4.dialogPlacerView = new keyboard.preview.AnchorFrameLayout(inputView4.getContext())).setId(com.brirevel.kb.keyboard.R.id.dialog_placer_view);
            inputViewSwitcher.dialogPlacer = inputView4.dialogPlacerView;
            // The hashtag controller is shared with the content filter; the new suggestion
            // controller starts with an empty query.
            inputViewSwitcher.hashtagController = new si.HashTagController();
            dc.ContentFilter.INSTANCE.hashTagController = inputViewSwitcher.hashtagController;
            inputViewSwitcher.suggestionController = new wo.SuggestionController();
            inputViewSwitcher.suggestionController.query = "";
            inputViewSwitcher.predictHelper = new PredictHelper();
            inputViewSwitcher.sugContainer = (ViewGroup) inputViewSwitcher.inputView.findViewById(R.id.sug_view_container);
            inputViewSwitcher.lorneLioStub = (ViewStub) inputViewSwitcher.inputView.findViewById(R.id.emoji_search_region);
            inputViewSwitcher.emojiTranslationStub = (ViewStub) inputViewSwitcher.inputView.findViewById(R.id.emoji_translation_region);
            inputViewSwitcher.hashtagStub = (ViewStub) inputViewSwitcher.inputView.findViewById(R.id.hashtag_region);
            inputViewSwitcher.hashtagContainer = inputViewSwitcher.inputView.findViewById(R.id.emoji_hashtag_container);
            ViewStub viewStub = (ViewStub) inputViewSwitcher.inputView.findViewById(R.id.smart_reply_region);
            inputViewSwitcher.quickTranslateStub = (ViewStub) inputViewSwitcher.inputView.findViewById(R.id.quick_translate_view_stub);
            inputViewSwitcher.initRegions();
            // The id map names each cool-font container so the font component can look them up in
            // this view.
            HashMap<String, Integer> hashMap = new HashMap<>();
            util.DimenUtils.putIds(R.id.cool_font_container, hashMap, "cool_font_container", R.id.cool_font_container_separate, "cool_font_container_separate");
            hashMap.put("cool_font_container_parent", R.id.cool_font_container_parent);
            nh.StatisticSwitch statisticSwitch = nh.StatisticSwitch.getInstance();
            InputView view4 = inputViewSwitcher.inputView;
            // If the cool-font component is not initialized yet, the view and the id map are kept
            // as pending instead of being bound now.
            if (statisticSwitch.initialized) {
                statisticSwitch.fontView.bind(view4, hashMap);
            } else {
                statisticSwitch.pendingView = view4;
                statisticSwitch.pendingIds = hashMap;
            }
            translate.AudioSettings.INSTANCE.listener = null;
            app.keyboard.ui2.InputViewInflateHelper inputViewInflateHelper2 = inputViewSwitcher.preinflater;
            nl.InlinePopupController inlinePopupController = new nl.InlinePopupController(inputViewInflateHelper2);
            inputViewSwitcher.popupController = inlinePopupController;
            ContextThemeWrapper themeContext = inputViewSwitcher.themeContext;
            View popupView;
            // The popup view follows the same pre-inflation rule as the input view. The popup
            // thread is joined, the view taken and the helper's fields cleared; if nothing was
            // ready, the popup is inflated synchronously.
            if (!inputViewInflateHelper2.ready) {
                popupView = null;
            } else {
                Thread popupThread = inputViewInflateHelper2.popupThread;
                if (popupThread != null) {
                    popupThread.join();
                }
                popupView = inputViewInflateHelper2.popupView;
                inputViewInflateHelper2.popupView = null;
                inputViewInflateHelper2.popupThread = null;
            }
            inlinePopupController.rootView = popupView;
            if (popupView == null) {
                inlinePopupController.rootView = LayoutInflater.from(themeContext).inflate(app.keyboard.ui2.InputViewInflateHelper.POPUP_LAYOUT, null);
            }
            FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams(-2, -2);
            inlinePopupController.rootView.setLayoutParams(popupParams);
            inlinePopupController.container = inlinePopupController.rootView.findViewById(R.id.container);
            inlinePopupController.textView = (TextView) inlinePopupController.rootView.findViewById(R.id.tv);
            inlinePopupController.split = inlinePopupController.rootView.findViewById(R.id.split);
            View popupContainer = inlinePopupController.container;
            if (popupContainer != null) {
                // The popup container starts hidden; the theme is applied right away and the
                // controller is registered for later theme changes.
                popupContainer.setVisibility(8);
            }
            session.AccountSession.getInstance().themeEnv.getClass();
            inlinePopupController.applyTheme(theme.ThemeManager.getInstance().currentTheme);
            theme.ThemeManager.getInstance().addListener(inlinePopupController, true);
            // The banner and prompt managers live in static instance fields shared across input
            // views; each call points them at the new view and its id map.
            HashMap<String, Integer> hashMap2 = new HashMap<>();
            hashMap2.put("emoji_banner_container", R.id.emoji_banner_container);
            // The banner manager is created lazily, with the null check repeated inside a class
            // lock. A failure during creation is reported and rethrown.
            if (xj.EmojiBannerManager.instance == null) {
                synchronized (xj.EmojiBannerManager.class) {
                    try {
                        if (xj.EmojiBannerManager.instance == null) {
                            xj.EmojiBannerManager.instance = new xj.EmojiBannerManager();
                        }
                    } catch (Throwable e) {
                        app.errorlog.ExceptionReporter.report("com/brirevel/kb/inputview/convenient/emoji/emojibanner/EmojiBannerManager$Companion", "getInstance", e);
                        throw e;
                    }
                }
            }
            xj.EmojiBannerManager emojiBannerManager = xj.EmojiBannerManager.instance;
            View view5 = inputViewSwitcher.inputView;
            emojiBannerManager.keyboardRegion = view5;
            emojiBannerManager.ids = hashMap2;
            Context context = view5.getContext();
            // A new banner view is built from freshly loaded emojis on every call and bound to
            // this input view.
            ArrayList emojis = xj.EmojiBannerManager.loadEmojis(context);
            (emojiBannerManager.bannerView = new xj.EmojiBannerView(emojis)).bind(view5, hashMap2);
            emojiBannerManager.initialized = true;
            emojiBannerManager.openConfig = app.skin.util.PrefUtils.getBoolean(l2.AppResources.context, "emoji_banner_open_config", false);
            HashMap<String, Integer> hashMap3 = new HashMap<>();
            hashMap3.put("global_search_prompt_container", R.id.global_search_prompt_container);
            if (aj.GlobalSearchPromptManager.instance == null) {
                synchronized (aj.GlobalSearchPromptManager.class) {
                    try {
                        if (aj.GlobalSearchPromptManager.instance == null) {
                            aj.GlobalSearchPromptManager.instance = new aj.GlobalSearchPromptManager();
                        }
                    } catch (Throwable e) {
                        app.errorlog.ExceptionReporter.report("com/brirevel/kb/inputview/valmevo/globalsearch/view/GlobalSearchPromptManager$Companion", "getInstance", e);
                        throw e;
                    }
                }
            }
            aj.GlobalSearchPromptManager promptManager = aj.GlobalSearchPromptManager.instance;
            View view6 = inputViewSwitcher.inputView;
            promptManager.ids = hashMap3;
            promptManager.keyboardRegion = view6;
            aj.GlobalSearchPromptView promptView = promptManager.promptView;
            // An existing prompt view is reused and only rebound to the new input view; a new one
            // is constructed only while the field is null.
            if (promptView == null) {
                promptView = new aj.GlobalSearchPromptView(view6.getContext(), view6);
            }
            promptManager.promptView = promptView;
            promptView.bind(view6, hashMap3);
            List<String> packageList = BusinessCouponManager.packageList;
            BusinessCouponRecorder$BusinessCouponBannerSwitch.Companion.getClass();
            BusinessCouponRecorder$BusinessCouponBannerSwitch businessCouponRecorder$BusinessCouponBannerSwitch = (BusinessCouponRecorder$BusinessCouponBannerSwitch) app.tasks.AppPrefs.getConfig(BusinessCouponRecorder$BusinessCouponBannerSwitch.class, "business_coupon_banner_switch");
            // When no stored switch config exists, a default one is built. The coupon banner stub
            // is bound only if the switch reports enabled.
            if (businessCouponRecorder$BusinessCouponBannerSwitch == null) {
                businessCouponRecorder$BusinessCouponBannerSwitch = new BusinessCouponRecorder$BusinessCouponBannerSwitch(false, 0L, 0, 7, null);
            }
            if (businessCouponRecorder$BusinessCouponBannerSwitch.getEnable()) {
                BusinessCouponManager businessCouponManager = BusinessCouponManager.InstanceHolder.getInstance();
                View view7 = inputViewSwitcher.inputView;
                (businessCouponManager.couponBanner = new jm.CouponBanner()).stub = (ViewStub) view7.findViewById(R.id.business_coupon);
                businessCouponManager.enabled = true;
            }
            if (floating.FloatingController.getInstance().isEnabled()) {
                inputViewSwitcher.floatingListener = new SugClickCallback(inputViewSwitcher);
                floating.FloatingController floatingController2 = floating.FloatingController.getInstance();
                SugClickCallback sugClickCallback = inputViewSwitcher.floatingListener;
                // The contains check skips adding when an equal listener is already in the
                // floating controller's move listeners.
                if (sugClickCallback != null) {
                    ArrayList listeners = floatingController2.moveListeners;
                    if (!listeners.contains(sugClickCallback)) {
                        listeners.add(sugClickCallback);
                    }
                } else {
                    floatingController2.getClass();
                }
            }
            // Desktop and one-handed listeners use the same effective-mode test as the layout step
            // above. A desktop size listener is attached to the soft key bar for mode 4, and size
            // and mode listeners are added for mode 3.
            if (((!KeyboardModeManager.overlayActive && !KeyboardUtil.isTablet()) || KeyboardModeManager.currentMode != 3) && !DeviceUtil.isFoldable() && KeyboardModeManager.currentMode == 4) {
                app.keyboard.ui2.SizeChangeListener sizeChangeListener = new app.keyboard.ui2.SizeChangeListener(inputViewSwitcher);
                inputViewSwitcher.desktopListener = sizeChangeListener;
                ArrayList softKeyBarListeners = qk.SoftKeyBar.instance.listeners;
                if (!softKeyBarListeners.contains(sizeChangeListener)) {
                    softKeyBarListeners.add(sizeChangeListener);
                }
            }
            if (((!KeyboardModeManager.overlayActive && !KeyboardUtil.isTablet()) || KeyboardModeManager.currentMode != 3) && !DeviceUtil.isFoldable() && KeyboardModeManager.currentMode == 3) {
                KeyboardSizeListener keyboardSizeListener = inputViewSwitcher.oneHandedSizeListener = new KeyboardSizeListener(inputViewSwitcher);
                zk.OneHandedRegistry.sizeListeners.add(keyboardSizeListener);
                app.keyboard.ui2.OneHandedKeyboardListener oneHandedKeyboardListener = inputViewSwitcher.keyboardModeListener = new app.keyboard.ui2.OneHandedKeyboardListener();
                KeyboardUtil.modeListeners.add(oneHandedKeyboardListener);
            }
            return inputViewSwitcher.inputView;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * instanceof is false for a null loader, so the reload runs only when the holder has one.
     */
    public final void reloadDictionary() {
        zh.DictionaryLoader dictionaryLoader = this.dictionaryHolder.getDictionaryLoader();
        if (dictionaryLoader instanceof zh.DictionaryLoader) {
            dictionaryLoader.reload();
        }
    }

    public final void loadDictionaries() {
        if (TextUtils.isEmpty("1")) {
            return;
        }
        // Loads for the locale the loader already has, passing true and the snapshot's
        // personalization setting; skipped when there is no snapshot.
        z3.InputSnapshot inputSnapshot = this.inputStateHolder.snapshot;
        if (inputSnapshot != null) {
            ai.InputComponents inputComponents = this.dictionaryHolder;
            zh.DictionaryLoader dictionaryLoader = inputComponents.loader;
            AppContext.getContext();
            dictionaryLoader.loadDictionaries(inputComponents.getDictionaryLoader().locale, true, this, inputSnapshot.settings.personalizationEnabled, false);
        }
    }

    public final void loadDictionariesForLocale(boolean z) {
        // The locale comes from the current language. When it converts to a locale whose string
        // form is empty, the locale of the service's resource configuration is used instead.
        Locale locale = o3.LocaleUtils.toLocale(language.EmotionConfigUtil.getCurrentLanguage().localeName);
        if (TextUtils.isEmpty(locale.toString())) {
            locale = this.ime.getResources().getConfiguration().locale;
        }
        z3.InputSnapshot inputSnapshot = this.inputStateHolder.snapshot;
        zh.DictionaryLoader dictionaryLoader = this.dictionaryHolder.loader;
        AppContext.getContext();
        boolean autoCorrectEnabled = inputSnapshot.autoCorrectEnabled;
        // The argument takes the position that loadDictionaries fills with true; this mediator is
        // passed as the listener.
        dictionaryLoader.loadDictionaries(locale, z, this, inputSnapshot.settings.personalizationEnabled, false);
    }

    /**
     * Builds the word association (next-word candidates) for Cantonese once its layouts are
     * chosen, by loading the dictionaries of the current language again.
     */
    public final void createCantoneseWordAssociate() {
        loadDictionariesForLocale(true);
    }

    /**
     * Ends the word being composed, leaving it in the field as typed, and clears the strip and the
     * input state, shift included.
     */
    public final void reset() {
        w3.InputLogicImpl logic = (w3.InputLogicImpl) this.inputLogic;
        logic.resetComposing(logic.composingState, true, true);
        logic.resetInputState(true);
    }

    /** Builds the keyboard again for the current field. */
    public final void update() {
        refreshInputViewState();
    }

    /**
     * Installs InsetsListener on the decor view of the service's window on API 35 and above;
     * earlier versions get no listener.
     */
    public final void setInsetsListener() {
        if (Build.VERSION.SDK_INT >= 35) {
            View decorView = this.ime.getWindow().getWindow().getDecorView();
            if (decorView != null) {
                decorView.setOnApplyWindowInsetsListener(new InsetsListener());
            }
        }
    }

    /**
     * Shows or suppresses a suggestion set. It first drops invalid entries in place and may move
     * queued entries up. It then hands the set to the input logic, and passes it to the switcher
     * only when the input view would be shown and one of the show conditions holds.
     */
    public final void showSuggestions(final ErrorHandler suggestedWords) {

        Objects.toString(suggestedWords);
        // Entries matching SuggestionOrdering.IS_INVALID are removed from the caller's list
        // itself, not from a copy.
        if (suggestedWords != null) {
            ArrayList<ErrorHandler.Entry> entries = suggestedWords.entries;
            if (entries != null) {
                kotlin.collections.CollectionsKt.removeAll(entries, com.android.inputmethod.latin.utils.SuggestionOrdering.IS_INVALID);
            }
        }
        w3.InputLogic currentLogic = h4.ConnectionComponents.INSTANCE.connectionHandler.inputLogic;
        boolean fromClipboard = false;
        InputStateInfo inputStateInfo;
        boolean composing;
        // Composing is judged from the logic held by the static connection handler; with no logic
        // or no input state it counts as not composing.
        if (currentLogic != null && (inputStateInfo = ((w3.InputLogicImpl) currentLogic).getInputState()) != null) {
            composing = inputStateInfo.isComposing();
        } else {
            composing = false;
        }
        if (suggestedWords != null) {
            Collection entries = suggestedWords.entries;
            if (entries != null && !entries.isEmpty()) {
                LinkedHashSet pending = com.android.inputmethod.latin.utils.SuggestionQueue.pending;
                // Queued entries are merged only while composing in a text field; a null editor
                // counts as input type 0.
                if (!pending.isEmpty() && composing) {
                    EditorInfo editorInfo = h4.ConnectionComponents.INSTANCE.getEditorInfo();
                    if (com.android.inputmethod.latin.utils.InputTypeChecks.isTextInput(editorInfo != null ? editorInfo.inputType : 0)) {
                        ArrayList<ErrorHandler.Entry> currentEntries = suggestedWords.entries;
                        if (currentEntries != null) {
                            ArrayList reordered = new ArrayList<>(currentEntries);
                            List queued;
                            // Several queued entries are reversed, so that with each one inserted
                            // at index 1 the first queued entry ends up directly after the top
                            // entry. Example: entries [A, B, C] and queue {X, Y}. Y gives [A, Y,
                            // B], then X gives [A, X, Y].
                            if (pending.size() <= 1) {
                                queued = kotlin.collections.CollectionsKt.toList(pending);
                            } else {
                                queued = kotlin.collections.CollectionsKt.toMutableList(pending);
                                Collections.reverse(queued);
                            }
                            // Move each queued entry to the second slot, keeping at most three entries.
                            for (ErrorHandler.Entry entry : (List<ErrorHandler.Entry>) queued) {
                                // Removing any entry equal to the queued one first keeps it from
                                // appearing twice: [A, X, C] with X queued becomes [A, C], then
                                // [A, X, C].
                                kotlin.collections.CollectionsKt.removeAll(reordered, new com.android.inputmethod.latin.utils.SuggestionComparator(entry));
                                reordered.add(1, entry);
                                if (reordered.size() > 3) {
                                    reordered.remove(3);
                                }
                            }
                            // The caller's list is refilled in place, so the same ErrorHandler
                            // carries the new order. The queue is then cleared, and one event is
                            // sent per merge.
                            List list = suggestedWords.entries;
                            if (list != null) {
                                list.clear();
                            }
                            List list2 = suggestedWords.entries;
                            if (list2 != null) {
                                list2.addAll(reordered);
                            }
                            suggestedWords.toString();
                            pending.clear();
                            new com.brirevel.kb.common.statistic.StatisticEvent(201504).send();
                        }
                    }
                }
            }
        }
        // The input logic receives the set before any display check, so it gets every set,
        // including ones the strip never shows.
        z3.Callback stateHolder = this.inputStateHolder;
        z3.InputSnapshot inputSnapshot = stateHolder.snapshot;
        a4.ComposingRange composingRange = inputSnapshot.composingRange;
        ((w3.InputLogicImpl) this.inputLogic).setSuggestions(suggestedWords);
        // Nothing is displayed while the service would not show its input view, though the logic
        // already has the set.
        if (!this.ime.onEvaluateInputViewShown()) {
            return;
        }
        // Without composition, the set can be shown only through an active clipboard tracker whose
        // suggestions the flags do not disable; otherwise the method returns at the check below.
        boolean composingActive = stateHolder.snapshot.composingRange.isActive();
        v3.InputFlags flags = inputSnapshot.flags;
        int canShow;
        if (!composingActive) {
            jj.ClipboardTracker clipboardTracker = this.clipboardTracker;
            if (clipboardTracker == null || !clipboardTracker.isActive() || flags.clipboardSuggestionDisabled) {
                canShow = 0;
            } else {
                canShow = 1;
            }
        } else {
            canShow = 1;
        }
        if (canShow == 0 && (!composingActive && canShow != 0 ? 1 : 0) == 0) {
            return;
        }
        // forceShow is set for the EMPTY set itself, or for an empty set while
        // showEmptySuggestions is on, so clears reach the strip.
        int showEmpty = flags.showEmptySuggestions && suggestedWords.isEmpty() ? 1 : 0;
        ErrorHandler empty = ErrorHandler.EMPTY;
        int forceShow;
        if (empty != suggestedWords) {
            suggestedWords.getClass();
            if (showEmpty == 0) {
                forceShow = 0;
            } else {
                forceShow = 1;
            }
        } else {
            forceShow = 1;
        }
        // While the tracker is active, any set other than EMPTY is treated as a clipboard set for
        // display and counting.
        jj.ClipboardTracker clipboardTracker = this.clipboardTracker;
        if (clipboardTracker != null && clipboardTracker.isActive() && suggestedWords != empty) {
            fromClipboard = true;
        }
        if (inputSnapshot.forceShowSuggestions || flags.showEmptySuggestions || forceShow != 0 || fromClipboard) {
            if (fromClipboard) {
                // A clipboard set is dropped while the keyguard restricts input, before anything
                // is counted.
                if (((KeyguardManager) AppContext.getContext().getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
                    return;
                }
                com.brirevel.kb.common.statistic.CountStatistics.count(100508, null);
                if (stateHolder.snapshot.flags.reportClipboard) {
                    com.brirevel.kb.common.statistic.CountStatistics.count(201152, null);
                }
            }
            // The current language is announced before every set the switcher receives here, as
            // applySuggestions also does.
            com.android.inputmethod.latin.utils.LanguageNotifier.notifyLanguage(language.EmotionConfigUtil.getCurrentLanguage());
            this.keyboardSwitcher.setSuggestions(suggestedWords, fromClipboard);
        }
    }

    /**
     * Turns a new non-empty text clip into a one-entry suggestion set and, for text not seen
     * before, starts a background clipboard read.
     */
    @Override // android.content.ClipboardManager.OnPrimaryClipChangedListener
    public final void onPrimaryClipChanged() {
        ClipData clipData;
        // Reading the clip can throw; the error is reported and the clip is treated as absent.
        try {
            ClipboardManager clipboardManager = this.clipboardManager;
            clipData = clipboardManager != null ? clipboardManager.getPrimaryClip() : null;
        } catch (Exception e) {
            app.errorlog.ExceptionReporter.report("com/brirevel/kb/inputmethod/InputMediator", "onPrimaryClipChanged", e);
            clipData = null;
        }
        jj.ClipboardTracker clipboardTracker = this.clipboardTracker;
        EditorInfo currentInputEditorInfo = this.ime.getCurrentInputEditorInfo();
        // The tracker is created with the mediator, so this null check passes.
        clipboardTracker.getClass();
        // Only the first item's text is used. A clip without items or with empty text changes
        // nothing, lastClipText included.
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).getText();
            if (!TextUtils.isEmpty(text)) {
                // Parsed as (editor present && package not com.android.notes) || text differs from
                // the last clip. So in the notes app, or with no editor, a repeated copy of the
                // same text is not offered again; elsewhere it is offered every time.
                if (currentInputEditorInfo != null && !TextUtils.equals(currentInputEditorInfo.packageName, "com.android.notes") || !TextUtils.equals(clipboardTracker.lastClipText, text)) {
                    // Both the entry's word and its last text argument are the clip text, with
                    // score Integer.MAX_VALUE and the clipboard dictionary kind.
                    ErrorHandler.Entry entry = new ErrorHandler.Entry(text.toString(), Integer.MAX_VALUE, 16, app.keyboard.dictionary.DictionaryKindRegistry.CLIPBOARD, -1, -1, false, 0, text.toString());
                    ArrayList<ErrorHandler.Entry> arrayList = new ArrayList<>();
                    arrayList.add(entry);
                    ErrorHandler clipSuggestions = new ErrorHandler(arrayList, null, true, false, false, 16, -1);
                    // Stored on the tracker even when it is not shown below, which keeps
                    // clearSuggestions from wiping it.
                    clipboardTracker.clipSuggestions = clipSuggestions;
                    InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                    // With search showing, the set is only stored. Otherwise open panels are
                    // dismissed first and the set goes through showSuggestions.
                    if (!inputViewSwitcher.isSearchShowing()) {
                        inputViewSwitcher.dismissPanels(null, null, false);
                        showSuggestions(clipSuggestions);
                    }
                }
                // Compared before lastClipText is updated on the next line; moving the update up
                // would make every clip look already seen.
                if (!TextUtils.equals(clipboardTracker.lastClipText, text)) {
                    Task.callInBackground(new app.tasks.ClipboardReadTask(AppContext.getContext()));
                }
                clipboardTracker.lastClipText = text;
            }
        }
    }

    /**
     * Sends a set straight to the switcher as a non-clipboard set, skipping the entry clean-up,
     * the input logic and the show checks of showSuggestions.
     */
    public final void applySuggestions(ErrorHandler suggestedWords) {
        com.android.inputmethod.latin.utils.LanguageNotifier.notifyLanguage(language.EmotionConfigUtil.getCurrentLanguage());
        this.keyboardSwitcher.setSuggestions(suggestedWords, false);
    }

    /**
     * Normalizes an empty set to EMPTY, which is cleared through clearSuggestions; a non-empty set
     * goes to showSuggestions.
     */
    public final void onSuggestionsUpdated(ErrorHandler suggestedWords) {
        if (suggestedWords.isEmpty()) {
            suggestedWords = ErrorHandler.EMPTY;
        }
        if (ErrorHandler.EMPTY != suggestedWords) {
            // In LorneLio mode the set is shown only if at least one entry's word has no
            // characters counted by WordUtils.countValidChars. When every word has some, the loop
            // runs to the end and the strip is cleared instead.
            if (InputViewSwitcher.INSTANCE.isLorneLioMode() && suggestedWords.entries.size() > 0) {
                int i = 0;
                while (true) {
                    if (i >= suggestedWords.entries.size()) {
                        clearSuggestions();
                        return;
                    }
                    if (j4.WordUtils.countValidChars(suggestedWords.entries.get(i).word) <= 0) {
                        break;
                    }
                    i++;
                }
            }
            showSuggestions(suggestedWords);
            return;
        }
        clearSuggestions();
    }

    // Rethrows checked exceptions (such as from Thread.join) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
