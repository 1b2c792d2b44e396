/*
 * Runs the keyboard as an InputMethodService. onCreate wires up the shared components, the view
 * switcher and the InputMediator and queues a dictionary load; the framework callbacks then pass
 * each input session to the mediator, the suggestion presenters and the input logic held in
 * imeComponents. Input can be sent to a connection inside the keyboard instead of the host editor:
 * while one is set, getCurrentInputConnection and getCurrentInputEditorInfo return that target, so
 * every caller follows the switch. The composition ends with the word left as typed when input
 * finishes, when the target switches and when the cursor leaves the word. ImeHandler runs the
 * deferred dictionary and keyboard reloads on the main thread.
 */
package com.brirevel.kb;

import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.dialog2.MessageHandlerHub;
import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.DividerLookup;

import com.brirevel.kb.util.ConditionUtils;

import ui.InputMediator;
import v3.InputConnectionTracker;

/**
 * The input method service. It builds the input plumbing ({@link g4.ImeComponents}) and the
 * {@link InputMediator}, hands the input view to the host and passes the input lifecycle on to
 * the mediator and the view switcher.
 */
public class LatinIME extends InputMethodService {
    /** Reopens the dictionaries for the current language; posted after a subtype switch. */
    public static final int MSG_REOPEN_DICTIONARIES = 5;
    /** Pending while the keyboard waits for the dictionary; onDictionaryUpdated reloads it early. */
    private static final int MSG_WAIT_FOR_DICTIONARY = 8;

    /**
     * Its connection is given this service in onCreate; its inputLogic may still be null, so every
     * reader here checks it first.
     */
    public final g4.ImeComponents imeComponents = new g4.ImeComponents();
    /**
     * Built with the service itself; its messages run on the main looper, and onDestroy drops the
     * ones still pending.
     */
    public final ImeHandler handler = new ImeHandler(this);
    public final DividerLookup dividerLookup = DividerLookup.INSTANCE;

    /**
     * Set once in onCreate; most callbacks after that use it without a null check, and only
     * reloadKeyboard, refreshSuggestions, onDestroy and the handler test it.
     */
    public InputMediator inputController;

    /** The dialog hub. */
    public MessageHandlerHub imeSettings;
    public final popup.PopupManager popupManager = popup.PopupManager.getInstance();
    /** The app suggestions (chips and a completion) over the keyboard while a one-line field is typed in. */
    public final app.ixrovio.IxroVioController appSuggestions = new app.ixrovio.IxroVioController();

    /** Package name of the editor that input last started in. */
    public String committedText;

    /** A connection inside the keyboard (for example its own edit box) that takes input instead of the host editor. */
    private InputConnection customConnection;
    /**
     * The editor info made for customConnection: it is null whenever customConnection is null, and
     * it is returned instead of the host's while a connection is set.
     */
    private EditorInfo customEditorInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        imeSettings = new MessageHandlerHub(this);
        // The components, the view switcher and the app config all point at this service before
        // the InputMediator is constructed.
        imeComponents.connection.ime = this;
        InputViewSwitcher.INSTANCE.latinIme = this;
        config.AppConfig.INSTANCE.appUtils = new env.AppUtils(this);
        InputMediator created = new InputMediator(this);
        inputController = created;
        // onDestroy unregisters the mediator's receivers, so any receiver this call adds must also
        // be removed there.
        InputMediator.registerReceivers(created);
        // Published as the running service; onDestroy clears it only while it still points at this
        // instance.
        app.service.ServiceHolder.instance = this;
        appSuggestions.listener = new app.sugdata.AppSugSource();
        // The app suggestion source reports its results through the controller's list callback.
        appSuggestions.listener.setListener(appSuggestions.listCallback);
        // The app suggestions ask the keyboard for its keyboard view and show once it is measured.
        app.tracking.AppSettings.register(app.ixrovio.IxroVioController.ORDER_GET_KB_VIEW,
                args -> InputViewSwitcher.INSTANCE.keyboardView);
        // Queues the first dictionary load; the handler is on the main looper, so it runs only
        // after onCreate has returned.
        handler.sendEmptyMessage(MSG_REOPEN_DICTIONARIES);
        // The start-up statistics and scheduling pass; its daily blocks run once a day.
        utils.CrashReporter.execute(new app.startup.StartupReportTask(this), false);
    }

    @Override
    public void onDestroy() {
        // Read into a local once; if the mediator was never built, only the handler and the
        // service holder are cleaned up.
        InputMediator m = inputController;
        if (m != null) {
            unregisterReceiver(m.systemEventReceiver);
            unregisterReceiver(m.dictionaryInstallReceiver);
            unregisterReceiver(m.regionChangeReceiver);
            // LocalBroadcastHelper registered this one on the application context.
            getApplicationContext().unregisterReceiver(m.subtypeReceiver);
            // The clipboard listener is removed only when the mediator holds a clipboard manager.
            if (m.clipboardManager != null) {
                m.clipboardManager.removePrimaryClipChangedListener(m);
            }
        }
        // null drops every message and callback still pending, so no queued reload runs after the
        // service is destroyed.
        handler.clearPending(null);
        // Another instance may already have replaced the holder; clearing it only when it is this
        // one keeps the newer service published.
        if (app.service.ServiceHolder.instance == this) {
            app.service.ServiceHolder.instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // Hardware acceleration is requested on the keyboard window before the view is built.
        getWindow().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return inputController.createInputView(true);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // While a custom connection is active, its made-up editor info replaces the host's, so
        // committedText gets the host package that setCustomInputConnection copied into it.
        EditorInfo editorInfo = customConnection != null ? customEditorInfo : attribute;
        if (editorInfo != null) {
            // A null editor leaves the previous package name in committedText.
            committedText = editorInfo.packageName;
        }
        // ConditionUtils gets the editor in effect, which may be null.
        ConditionUtils.onStartInput(this, editorInfo);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // Rebuilds the keyboard for the field: InputViewSwitcher.onStartInput with the editor,
        // the input snapshot, the keyboard state and the shift mode.
        inputController.refreshInputViewState();
        // Both suggestion presenters start on the attribute passed in; when called from
        // restartInputWithMode, that is the editor info in effect.
        app.gardatec.ui.HalfSugPresenter.INSTANCE.onStartInput(attribute);
        appSuggestions.onStartInput(attribute);
        // The space-key language guide is due once a second language is enabled (state 1), and
        // SpaceGuide.show() shows it while due; after it shows the state is 2.
        if (language.EmotionConfigUtil.getLanguages().size() > 1
                && app.skin.util.PrefUtils.getInt(this, -1, "key_show_space_guide") == -1) {
            // Only the unset value -1 moves to 1, so a guide that has already shown (state 2) is
            // not asked for again.
            app.skin.util.PrefUtils.putInt(this, 1, "key_show_space_guide");
        }
        ui.SpaceGuide.instance.show();
        // The dialog hub hears of the new input view after the keyboard and the suggestion
        // presenters have been set up.
        imeSettings.onStartInputView();
        // The default-IME popup counters and the input view start count, on the next idle pass.
        android.os.Looper.myQueue().addIdleHandler(new app.tasks.DefaultImeIdleHandler(this));
    }

    /** The word being composed stays in the field as typed, and the strip is cleared. */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        app.gardatec.ui.HalfSugPresenter.INSTANCE.reset();
        appSuggestions.reset();
        w3.InputLogicImpl logic = imeComponents.inputLogic;
        // The input logic may not exist yet; a finish before it is built only resets the
        // presenters.
        if (logic != null) {
            logic.resetComposing(logic.composingState, true, true);
            // The input listener hears of the finish only after the composition has been reset.
            logic.inputListener.onInputFinished();
        }
    }

    /**
     * A cursor moved out of the word being composed ends the composition: the word stays in the
     * field as typed and its suggestions go. The word's own range is compared, not the editor's
     * composing span, so a late update from before the word began changes nothing.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // The suggestion presenters get the current input on every selection update, even when
        // nothing is being composed.
        String input = com.minovik.business.data.sug.SugUtils.getInput(false);
        app.gardatec.ui.HalfSugPresenter.INSTANCE.onInputChanged(input);
        appSuggestions.onInputChanged(input);
        w3.InputLogicImpl logic = imeComponents.inputLogic;
        // Without a logic or an active composition there is no word range for the cursor to leave.
        if (logic == null || !logic.composingState.isActive()) {
            return;
        }
        a4.ComposingRange range = logic.composingState;
        // Example: a word spanning 4 to 9 ends when the cursor lands at 3 or a selection reaches
        // 10, while a move from 6 to 8 keeps it.
        if (newSelStart < range.start || newSelEnd > range.end) {
            logic.resetComposing(range, true, true);
        }
    }

    @Override
    public InputConnection getCurrentInputConnection() {
        // Any code that asks the service for its connection gets the custom target while one is
        // set, and the host's once it is cleared.
        return customConnection != null ? customConnection : super.getCurrentInputConnection();
    }

    @Override
    public EditorInfo getCurrentInputEditorInfo() {
        // Paired with getCurrentInputConnection, so the editor info returned always matches the
        // connection in use.
        return customConnection != null ? customEditorInfo : super.getCurrentInputEditorInfo();
    }

    /** The host editor's info, even while a custom connection takes the input. */
    public EditorInfo getBaseEditorInfo() {
        // Calls the superclass directly to skip the override above.
        return super.getCurrentInputEditorInfo();
    }

    public InputMediator getInputController() {
        return inputController;
    }

    /** The tracker that wraps the current InputConnection. */
    public InputConnectionTracker getConnectionTracker() {
        w3.InputLogicImpl logic = imeComponents.inputLogic;
        // null until the input logic has been built.
        return logic != null ? logic.connectionTracker : null;
    }

    /** The auto-caps state the input logic gives the current composing range; 0 when caps are off. */
    public int getKeyboardModeIndex() {
        w3.InputLogicImpl logic = imeComponents.inputLogic;
        // The composing range comes from the mediator's input snapshot, not from the logic's own
        // composing state.
        return logic != null ? logic.getKeyboardState(inputController.inputStateHolder.snapshot.composingRange) : 0;
    }

    /**
     * Sends input to the given connection instead of the host editor, as a single-line text
     * field with the given IME options; null gives the input back to the host editor. The word
     * being composed stays as typed in the field it was typed in.
     */
    public void setCustomInputConnection(InputConnection connection, int imeOptions) {
        w3.InputLogicImpl logic = imeComponents.inputLogic;
        if (logic != null) {
            // The reset runs before customConnection changes, so it acts on the connection the
            // word was typed into.
            logic.resetComposing(logic.composingState, true, true);
        }
        customConnection = connection;
        if (connection == null) {
            // Both fields are cleared together, so getCurrentInputEditorInfo falls back to the
            // host again.
            customEditorInfo = null;
            return;
        }
        EditorInfo info = new EditorInfo();
        EditorInfo base = getBaseEditorInfo();
        if (base != null) {
            // Only the host's package name and field id carry over; everything else in the new
            // info stays at its default.
            info.packageName = base.packageName;
            info.fieldId = base.fieldId;
        }
        // A plain text class with no variation or flags, so the checks never treat the custom
        // field as a password, email or URI field.
        info.inputType = InputType.TYPE_CLASS_TEXT;
        info.imeOptions = imeOptions;
        customEditorInfo = info;
    }

    /**
     * Finishes input on the present target, switches the target (see setCustomInputConnection)
     * and starts input again on it, as the host does on a restart.
     */
    public void restartInputWithMode(InputConnection connection, int imeOptions) {
        // The order is needed: the finish runs on the old target, the switch comes next, and the
        // start calls then see the new editor info through getCurrentInputEditorInfo.
        onFinishInput();
        setCustomInputConnection(connection, imeOptions);
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        onStartInput(editorInfo, true);
        // The view-level start runs only while the input view is shown.
        if (isInputViewShown()) {
            onStartInputView(editorInfo, true);
        }
    }

    /** Builds the input view again and starts input on it. */
    public void reloadInputView() {
        // onCreateInputView builds a new view through the mediator, and setInputView puts it in
        // place of the old one.
        setInputView(onCreateInputView());
        if (isInputViewShown()) {
            onStartInputView(getCurrentInputEditorInfo(), true);
        }
    }

    /** Builds the keyboard layout again for the current field, keeping the view. */
    public void reloadKeyboard() {
        if (inputController != null) {
            // Rebuilds through the mediator only, and does nothing before onCreate has made it.
            inputController.refreshInputViewState();
        }
    }

    /** The toolbar row of the input view (the candidate menu); null before the input view is made. */
    public app.keyboard.toolbar.CandidateMenuController getCandidateView() {
        // Reads the candidate menu from the shared view switcher, not from this service.
        return InputViewSwitcher.INSTANCE.getCandidateMenuView();
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        // Listeners registered for WINDOW_SHOW run after the framework has handled the show.
        com.brirevel.kb.KeyboardEventCenter.getInstance().dispatch(com.brirevel.kb.KeyboardEventListener.Event.WINDOW_SHOW);
    }

    /** Shows the input logic's current suggestions again, e.g. after a view over the strip went away. */
    public void refreshSuggestions() {
        w3.InputLogicImpl logic = imeComponents.inputLogic;
        if (logic != null && inputController != null) {
            // Needs both the logic and the mediator; without either of them the call does nothing.
            inputController.showSuggestions(logic.suggestedWords);
        }
    }

    public void hideSelf() {
        // Asks the framework to hide the keyboard window, with no hide flags.
        requestHideSelf(0);
    }

    /** The service's handler for deferred keyboard work. */
    public static final class ImeHandler extends Handler {
        /**
         * A strong reference; the handler is a field of this service, and onDestroy clears its
         * queue.
         */
        private final LatinIME ime;

        public ImeHandler(LatinIME ime) {
            // Fixed to the main looper, so its work runs on the UI thread whichever thread posts
            // it.
            super(Looper.getMainLooper());
            this.ime = ime;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REOPEN_DICTIONARIES:
                    if (ime.inputController != null) {
                        // true is passed on to loadDictionariesForLocale; nothing is loaded while
                        // the mediator is missing.
                        ime.inputController.loadDictionariesForLocale(true);
                    }
                    break;
                case MSG_WAIT_FOR_DICTIONARY:
                    // Rebuilds the layout without starting input on the view again.
                    reloadKeyboard(true, false);
                    break;
                default:
                    break;
            }
        }

        /**
         * Reloads the keyboard for the current field. With restarting the input is started again
         * on the view, otherwise only the layout is rebuilt.
         */
        public void reloadKeyboard(boolean refresh, boolean restarting) {
            if (restarting) {
                // A restart wins over refresh: restarting builds a new view, and the refresh flag
                // is then ignored.
                ime.reloadInputView();
            } else if (refresh) {
                // refresh alone keeps the view and rebuilds the layout; with both flags false
                // nothing happens.
                ime.reloadKeyboard();
            }
        }

        /** Drops the pending messages and callbacks for the token (all of them for null). */
        public void clearPending(Object token) {
            removeCallbacksAndMessages(token);
        }
    }
}
