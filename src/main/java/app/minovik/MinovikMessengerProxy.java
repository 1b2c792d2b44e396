/*
 * Answers string-named orders sent through the PluginMessenger interface by reading or changing
 * the keyboard's live state. sendMessage compares the order name against a fixed chain of
 * literals; query orders return a value, while action orders change state and fall through to a
 * final null. Nearly every branch reaches the running input service through the shared
 * InputViewSwitcher.INSTANCE singleton and its latinIme, so the orders only work while that
 * singleton is set up. Arguments are read by position with MessageArgs.get and cast in place. Any
 * exception, including a bad cast, is reported and turned into a null result.
 */
package app.minovik;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.PopupWindow;

import androidx.preference.PreferenceManager;

import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.latin.utils.EditorInfoUtils;
import language.EmotionConfigUtil;
import com.brirevel.kb.cloudinput.CloudInputUtils;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.util.AppInfoUtil;
import com.brirevel.kb.util.AreaUtil;
import com.brirevel.kb.util.DisplayModeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.tasks.AppContext;
import app.tasks.Constants;

import g2.ContextHolder;

import app.crash.CrashSwitchCache;

import app.keyboard.dictionary.DictionaryKindRegistry;

import app.errorlog.ExceptionReporter;

import app.keyboard.ui2.KeyboardModeManager;

import floating.FloatingController;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;

import v3.ComposingEditor;
import v3.InputConnectionTracker;
import v3.ErrorHandler;

import w3.InputLogicImpl;

import keyspec.MoreKeySpec;

import app.keyboard.layout.KeyboardLayout;

import network.CronetFlags;

import plugin.MessageArgs;
import plugin.PluginMessenger;

import app.skin.util.PrefUtils;

import session.ImeSessionReset;

import qk.SoftKeyBar;

import nh.StatisticSwitch;

import translate.AudioSettings;


public final class MinovikMessengerProxy implements PluginMessenger {
    /**
     * Commits text to the editor, optionally replacing the surrounding text first
     * and optionally triggering the search editor action afterwards.
     */
    public static void commitText(String text, boolean replaceAll, boolean search) {
        // With replaceAll, up to 10000 characters are read on each side of the cursor and the
        // delete call gets the same 10000 limit, so the new text replaces the surrounding field
        // content; otherwise only the tracker's state is reset and existing text stays.
        if (replaceAll) {
            CharSequence textAfter = InputViewSwitcher.INSTANCE.latinIme.getConnectionTracker().getTextAfterCursor(10000, 0);
            CharSequence textBefore = InputViewSwitcher.INSTANCE.latinIme.getConnectionTracker().getTextBeforeCursor(10000, 0);
            if (textAfter != null) {
                textAfter.length();
            }
            textBefore.length();
            InputViewSwitcher.INSTANCE.latinIme.getConnectionTracker().deleteText(10000, true, 10000, 0);
        } else {
            InputViewSwitcher.INSTANCE.latinIme.getConnectionTracker().reset();
        }
        // The cursor argument is the text's own length. A null text throws here, and sendMessage's
        // catch only handles that when the call comes through sendMessage.
        InputViewSwitcher.INSTANCE.latinIme.getConnectionTracker().commitText(text, text.length(), true);
        if (search) {
            InputConnectionTracker tracker = InputViewSwitcher.INSTANCE.latinIme.getConnectionTracker();
            ComposingEditor composingEditor = tracker.composingEditor;
            // The composing editor is prepared before the action so it is ready if it must stand
            // in for a missing input connection.
            composingEditor.prepare();
            InputConnection inputConnection = tracker.inputConnection;
            (inputConnection != null ? inputConnection : composingEditor).performEditorAction(3);
        }
    }

    /**
     * Order names are compared literal-first, so a null function matches no branch and returns
     * null. A missing or wrongly typed argument throws inside the try and also ends as null.
     */
    @Override
    public final Object sendMessage(String function, Callback callback, Object... args) {
        try {
            // This order is checked on its own before the main chain and returns the height
            // computed for the Context given as the first argument.
            if ("minovik_order_get_kb_height".equals(function)) {
                return KeyboardHeight.getKeyboardTotalHeight((Context) MessageArgs.get(0, args));
            }

            if ("minovik_order_half_gp_sug_show".equals(function)) {
                // The session flag and the candidate menu's half-view visibility are set together,
                // so later readers of the flag see what is shown.
                ImeSessionReset.halfGardaTecShown = true;
                InputViewSwitcher.INSTANCE.getCandidateMenuView().setHalfGardaTecVisible(true);
            } else if ("minovik_order_half_gp_sug_dismiss".equals(function)) {
                ImeSessionReset.halfGardaTecShown = false;
                InputViewSwitcher.INSTANCE.getCandidateMenuView().setHalfGardaTecVisible(false);
            } else if ("minovik_order_af_track_ad_show_click".equals(function)) {
                // Nothing to do for this order.
            } else if ("minovik_order_get_suggestion_enable_setting".equals(function)) {
                // The flag comes from the current input state snapshot and is returned boxed as a
                // Boolean.
                return InputViewSwitcher.INSTANCE.latinIme.inputController.inputStateHolder.snapshot.suggestionsEnabled;
            } else if ("minovik_order_get_IM_service".equals(function)) {
                return InputViewSwitcher.INSTANCE.latinIme;
            } else if ("minovik_order_get_kb_lang".equals(function)) {
                Context context = (Context) MessageArgs.get(0, args);
                return EmotionConfigUtil.getCurrentSubtype();
            } else if ("minovik_order_get_kb_connection".equals(function)) {
                return InputViewSwitcher.INSTANCE.latinIme.getCurrentInputConnection();
            } else if ("minovik_order_get_commit_text_before_composing".equals(function)) {
                return InputViewSwitcher.INSTANCE.latinIme.getConnectionTracker().textBeforeComposing;
            } else if ("minovik_order_get_text_before_cursor".equals(function)) {
                Object linkAddress = MessageArgs.get(0, args);
                Object linkAddress2 = MessageArgs.get(1, args);
                // Both arguments must be Integers: the first is the length passed to the tracker,
                // the second its flags value.
                return InputViewSwitcher.INSTANCE.latinIme.getConnectionTracker().getTextBeforeCursor(((Integer) linkAddress).intValue(), ((Integer) linkAddress2).intValue());
            } else if ("minovik_order_get_text_after_cursor".equals(function)) {
                Object linkAddress = MessageArgs.get(0, args);
                Object linkAddress2 = MessageArgs.get(1, args);
                return InputViewSwitcher.INSTANCE.latinIme.getConnectionTracker().getTextAfterCursor(((Integer) linkAddress).intValue(), ((Integer) linkAddress2).intValue());
            } else if ("minovik_order_commit_candidate".equals(function)) {
                // A null first argument fails when unboxed and ends in the catch, returning null.
                boolean commit = (Boolean) MessageArgs.get(0, args);
                String word = (String) MessageArgs.get(1, args);
                ErrorHandler suggestionSet;
                if (commit && word != null) {
                    // The word becomes the only candidate of a new set. willAutoCorrect is then set so
                    // that setSuggestions commits it rather than showing it as a plain suggestion.
                    ErrorHandler.Entry candidate = new ErrorHandler.Entry(
                            word,
                            Integer.MAX_VALUE,
                            2,
                            DictionaryKindRegistry.secondary,
                            -1,
                            -1,
                            false,
                            0,
                            word
                    );
                    // The set holds exactly one entry, so autocorrect has no other candidate to
                    // choose.
                    ArrayList<ErrorHandler.Entry> candidateList = new ArrayList<>();
                    candidateList.add(candidate);
                    suggestionSet = new ErrorHandler(
                            candidateList,
                            null,
                            true,
                            false,
                            false,
                            2,
                            -1
                    );
                    suggestionSet.willAutoCorrect = true;
                } else {
                    // With commit false or no word, the empty set clears the current suggestions
                    // instead.
                    suggestionSet = ErrorHandler.EMPTY;
                }
                InputViewSwitcher.INSTANCE.latinIme.inputController.setSuggestions(suggestionSet);
            } else if ("minovik_order_reset_composer".equals(function)) {
                ((InputLogicImpl) InputViewSwitcher.INSTANCE.latinIme.inputController.inputLogic).composer.reset();
            } else if ("minovik_order_send_key_code".equals(function)) {
                Object linkAddress = MessageArgs.get(0, args);
                Object linkAddress2 = MessageArgs.get(1, args);
                Object linkAddress3 = MessageArgs.get(2, args);
                Object linkAddress4 = MessageArgs.get(3, args);
                // Expects three Integers followed by a Boolean, unboxed in that order for
                // onCodeInput.
                InputViewSwitcher.INSTANCE.latinIme.inputController.inputDispatcher.onCodeInput(((Integer) linkAddress).intValue(), ((Integer) linkAddress2).intValue(), ((Integer) linkAddress3).intValue(), ((Boolean) linkAddress4).booleanValue());
            } else if ("minovik_order_get_kb_view".equals(function)) {
                return InputViewSwitcher.INSTANCE.inputView;
            } else if ("minovik_order_is_other_dialog_showing".equals(function)) {
                return InputViewSwitcher.INSTANCE.latinIme.imeSettings.isShowing();
            } else if ("minovik_order_statistic".equals(function)) {
                Object linkAddress = MessageArgs.get(0, args);
                Object linkAddress2 = MessageArgs.get(1, args);
                // Both branches call count with the same id; the second argument is cast to String
                // only when present.
                if (linkAddress2 == null) {
                    CountStatistics.count(((Integer) linkAddress).intValue(), null);
                } else {
                    CountStatistics.count(((Integer) linkAddress).intValue(), (String) linkAddress2);
                }
            } else if ("minovik_order_popup".equals(function)) {
                Object linkAddress = MessageArgs.get(0, args);
                Object linkAddress2 = MessageArgs.get(1, args);
                Object linkAddress3 = MessageArgs.get(2, args);
                Object linkAddress4 = MessageArgs.get(3, args);
                // The five arguments map onto PopupWindow.showAtLocation: the popup, the anchor
                // view, the gravity, then the x and y offsets.
                Object linkAddress5 = MessageArgs.get(4, args);
                ((PopupWindow) linkAddress).showAtLocation((View) linkAddress2, ((Integer) linkAddress3).intValue(), ((Integer) linkAddress4).intValue(), ((Integer) linkAddress5).intValue());
            } else if ("minovik_order_get_edit_info".equals(function)) {
                return InputViewSwitcher.INSTANCE.latinIme.getCurrentInputEditorInfo();
            } else if ("minovik_order_get_is_shown".equals(function)) {
                return InputViewSwitcher.INSTANCE.latinIme.isInputViewShown();
            } else if ("minovik_order_get_gaid_immediately".equals(function)) {
                return ImeLifecycleHub.getInstance().messenger.getGaid((Context) MessageArgs.get(0, args));
            } else if ("minovik_order_get_version".equals(function)) {
                // Version, version name and channel are not known here; each is requested from the
                // host messenger's owner under the same order name, with no callback or arguments.
                ImeLifecycleHub.HostMessenger messenger = ImeLifecycleHub.getInstance().messenger;
                // The reply is put in a one-element array so MessageArgs.get can read it as
                // position 0, then it is cast to String.
                Object[] response = new Object[1];
                response[0] = messenger.owner.sendMessage("minovik_order_get_version", null, new Object[0]);
                return (String) MessageArgs.get(0, response);
            } else if ("minovik_order_get_version_name".equals(function)) {
                ImeLifecycleHub.HostMessenger messenger = ImeLifecycleHub.getInstance().messenger;
                Object[] response = new Object[1];
                response[0] = messenger.owner.sendMessage("minovik_order_get_version_name", null, new Object[0]);
                return (String) MessageArgs.get(0, response);
            } else if ("minovik_order_get_channel".equals(function)) {
                ImeLifecycleHub.HostMessenger messenger = ImeLifecycleHub.getInstance().messenger;
                Object[] response = new Object[1];
                response[0] = messenger.owner.sendMessage("minovik_order_get_channel", null, new Object[0]);
                return (String) MessageArgs.get(0, response);
            } else if ("minovik_order_get_more_key_list".equals(function)) {
                KeyboardLayout keyboard;
                List<Key> keyList;
                InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                // Returns null when there is no switcher, no current keyboard, no key list, or the
                // list is empty.
                if (inputViewSwitcher == null || (keyboard = inputViewSwitcher.getCurrentKeyboard()) == null || (keyList = keyboard.keys) == null || keyList.size() <= 0) {
                    return null;
                }
                // Maps each more-key label to the label of the key that holds it, as a reverse
                // lookup from a variant character to its base key.
                HashMap<Object, Object> hashMap = new HashMap<>();
                for (Key next : keyList) {
                    MoreKeySpec[] moreKeySpecArr = next.moreKeys;
                    String label = next.getLabel();
                    // Keys with no more-keys, an empty label, or the "." label are skipped.
                    if (moreKeySpecArr != null && !TextUtils.isEmpty(label) && !".".equals(label)) {
                        int length = moreKeySpecArr.length;
                        if (length > 1) {
                            // Starting at 1 leaves out each key's first more-key. For a key
                            // labelled "e" with more-keys [x, é, è], the map gains é→e and è→e. If
                            // two keys share a more-key label, the later key in the list wins.
                            int i = 1;
                            while (i < length) {
                                if (!TextUtils.isEmpty(moreKeySpecArr[i].label)) {
                                    hashMap.put(moreKeySpecArr[i].label, next.getLabel());
                                }
                                i++;
                            }
                        }
                    }
                }
                // An empty result comes back as null, never as an empty map.
                if (hashMap.size() > 0) {
                    return hashMap;
                }
                return null;
            } else if ("minovik_order_get_host_channel".equals(function)) {
                return AppContext.getInstance().hostChannel;
            } else if ("minovik_order_get_kb_regin".equals(function)) {
                return InputViewSwitcher.INSTANCE.keyboardRegion;
            } else if ("minovik_order_get_sessiong_log_switch".equals(function)) {
                return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance()).getBoolean("session_log_switch", false);
            } else if ("minovik_order_get_region".equals(function)) {
                // The stored "key_current_area" preference wins, with the area from AreaUtil as
                // its default; only when both are empty does it fall back to the device locale's
                // country code.
                String area = AreaUtil.getArea();
                Context context = ContextHolder.get();
                String string = PrefUtils.getString(context, "key_current_area", area);
                if (TextUtils.isEmpty(string)) {
                    return Locale.getDefault().getCountry();
                }
                return string;
            } else if ("minovik_order_get_gdpr_switch".equals(function)) {
                return CrashSwitchCache.isEnabled();
            } else if ("minovik_order_get_global_switch".equals(function)) {
                return CrashSwitchCache.getGlobalSwitch();
            } else if ("minovik_order_get_is_floating_kbd_show".equals(function)) {
                // True when any of these holds: floating keyboard shown, soft key bar shown,
                // keyboard mode 2, desk mode, or stream display.
                return FloatingController.getInstance().isShowing()
                        || SoftKeyBar.instance.isShowing()
                        || KeyboardModeManager.currentMode() == 2
                        || DisplayModeUtils.isDeskMode()
                        || DisplayModeUtils.isStreamDisplay();
            } else if ("minovik_order_get_wordlog_switch".equals(function)) {
                return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getApplicationContext()).getBoolean("wordlog_switch", false);
            } else if ("minovik_order_get_russia_report_url".equals(function)) {
                AppContext appContext = AppContext.getInstance();
                // A stored "russia_new_domain" preference overrides the built-in report address
                // constant.
                return PrefUtils.getString(appContext, "russia_new_domain", Constants.Links.RUSSIA_REPORT_URL);
            } else if ("minovik_order_is_search_type".equals(function)) {
                return EditorInfoUtils.isSearchType(InputViewSwitcher.INSTANCE.latinIme.getCurrentInputEditorInfo());
            } else if ("minovik_order_commit_text".equals(function)) {
                // Commits without the search action; the second argument decides whether
                // surrounding text is replaced first.
                commitText((String) MessageArgs.get(0, args), (Boolean) MessageArgs.get(1, args), false);
            } else if ("minovik_order_commit_and_search".equals(function)) {
                // Same as commit_text, then fires the search editor action after the commit.
                commitText((String) MessageArgs.get(0, args), (Boolean) MessageArgs.get(1, args), true);
            } else if ("minovik_order_get_composer".equals(function)) {
                return ((InputLogicImpl) InputViewSwitcher.INSTANCE.latinIme.inputController.inputLogic).composer.getWord();
            } else if ("minovik_order_get_type_info".equals(function)) {
                // Returns a two-element array of the raw inputType and the derived action id, or
                // null when no editor is attached.
                EditorInfo editorInfo = InputViewSwitcher.INSTANCE.latinIme.getCurrentInputEditorInfo();
                if (editorInfo != null) {
                    int inputType = editorInfo.inputType;
                    int actionId = EditorInfoUtils.getActionId(editorInfo);
                    return new int[]{inputType, actionId};
                }
                return null;
            } else if ("minovik_order_get_input_action".equals(function)) {
                EditorInfo editorInfo = InputViewSwitcher.INSTANCE.latinIme.getCurrentInputEditorInfo();
                // -1 stands for no attached editor, so callers get an int either way.
                return editorInfo == null ? -1 : EditorInfoUtils.getActionId(editorInfo);
            } else if ("minovik_order_show_sug_region".equals(function)) {
                Object linkAddress = MessageArgs.get(0, args);
                InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                // The first argument must be an Integer; the switcher's own result is returned as
                // is.
                return inputViewSwitcher.showSuggestionRegion(((Integer) linkAddress).intValue());
            } else if ("minovik_order_dismiss_sug_region".equals(function)) {
                InputViewSwitcher inputViewSwitcher2 = InputViewSwitcher.INSTANCE;
                // Only acts while a container reference exists, so repeated dismiss orders do
                // nothing after the first.
                if (inputViewSwitcher2.minovikContainer != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE: a visible container is hidden, one
                    // already hidden is left alone.
                    if (inputViewSwitcher2.minovikContainer.getVisibility() == 0) {
                        inputViewSwitcher2.minovikContainer.setVisibility(8);
                    }
                    // The reference is dropped and suggestions are refreshed so the normal
                    // suggestion strip takes the region back.
                    inputViewSwitcher2.minovikContainer = null;
                    inputViewSwitcher2.latinIme.refreshSuggestions();
                }
            } else if ("minovik_order_close_keyboard".equals(function)) {
                InputViewSwitcher.INSTANCE.latinIme.hideSelf();
            } else if ("minovik_order_get_search_pannel_switch".equals(function)) {
                return ImeSessionReset.isActive();
            } else if ("minovik_order_get_product".equals(function)) {
                return AppContext.getInstance().product;
            } else if ("minovik_order_cloud_input_switch".equals(function)) {
                return CloudInputUtils.isCloudInputSwitchOn();
            } else if ("minovik_order_get_kb_lang_with_mixed".equals(function)) {
                return EmotionConfigUtil.getMixedLanguageId();
            } else if ("minovik_order_clear_sugguest_words".equals(function)) {
                // An action order; it falls through to the final null.
                InputViewSwitcher.INSTANCE.latinIme.inputController.clearSuggestions();
            } else if ("minovik_order_get_pop_server_url".equals(function)) {
                // Both server address orders return fixed constants, one for plain requests and
                // one for the encrypted variant.
                return Constants.Links.POP_SERVER_URL;
            } else if ("minovik_order_get_pop_server_url_support_encrypt".equals(function)) {
                return Constants.Links.POP_SERVER_URL_ENCRYPT;
            } else if ("minovik_order_get_http_client".equals(function)) {
                boolean cronetEnabled = CronetFlags.enabled;
                // Hands out the shared client from CronetFlags.HttpClientHolder.
                return CronetFlags.HttpClientHolder.getClient();
            } else if ("minovik_order_get_network_getter".equals(function)) {
                return CronetFlags.client;
            } else if ("minovik_order_is_show_cool_font_bar".equals(function)) {
                // The cool font bar counts as shown whenever StatisticSwitch's count is above
                // zero.
                return StatisticSwitch.getInstance().getCount() > 0;
            } else if ("minovik_order_is_show_translation_font_bar".equals(function)) {
                AudioSettings audioSettings = AudioSettings.INSTANCE;
                if (audioSettings.isEnabled()) {
                    View translateBar = InputViewSwitcher.INSTANCE.translateParent;
                    // The translation bar counts as shown only when translation is on, the bar
                    // exists, it is shown and it has a positive height.
                    return translateBar != null && translateBar.isShown() && translateBar.getLayoutParams().height > 0;
                }
                // With translation turned off the bar is never reported as shown, whatever its
                // view state.
                return false;
            } else if ("minovik_order_is_show_clipboard_pop_view".equals(function)) {
                return InputViewSwitcher.INSTANCE.isClipboardViewShown();
            }
            // Reached by action orders and by unknown order names, so a null result alone doesn't
            // show whether the order was known.
            return null;
        } catch (Exception e) {
            // The report names the class path and this method. The caller gets null, the same as
            // for an order with no return value.
            ExceptionReporter.report("com/brirevel/kb/minovik/MinovikMessengerProxy", "sendMessage", e);
            return null;
        }
    }
}
