/*
 * Receives messages on the main thread that carry a list of action bundles, and decides whether
 * the keyboard's AI writing function bar is reset, hidden, or filled and shown. A message with
 * what 1 is read from its "actions" list. An absent or empty list resets the actions and un-hides
 * the bar. A single entry with scene 0 outside a text scene hides the bar. Two or more entries
 * must pass a chain of gates before they become AIWritingAction objects for the current
 * InputViewController's function bar. The hidden flag is static state on AIWritingManager, and the
 * candidate menu view is refreshed after it changes.
 */
package lanlarex;

import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import action.AIWritingAction;
import app.tasks.AppContext;
import app.tasks.AppPrefs;
import app.errorlog.ExceptionReporter;
import app.lanlarex.LanlaRexFunctionBar;
import inputview.InputViewController;
import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import status.AIWritingStatusManager;
import writing.AIWritingManager;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.bean.LanlaRexConfig;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LanlaRexMessageHandler extends Handler {

    @NotNull
    public static final LanlaRexMessageHandler INSTANCE = new LanlaRexMessageHandler();

    @Nullable
    public static Messenger messenger;

    /**
     * Binding to the main looper makes every handleMessage call run on the UI thread, whichever
     * thread sends the message, so the view calls below stay on that thread.
     */
    public LanlaRexMessageHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(@NotNull Message msg) {
        // Only code 1 is handled here; any other code goes to the default Handler behaviour.
        if (msg.what == 1) {
            Bundle bundle = msg.getData();
            // A message with no data gets an empty Bundle, so the lookup below returns null and
            // the flow takes the empty-list branch.
            if (bundle == null) {
                bundle = new Bundle();
            }
            ArrayList<Bundle> bundles = bundle.getParcelableArrayList("actions");
            if (DebugFlags.DEBUG && bundles != null) {
                bundles.size();
            }
            AIWritingManager lanlaRexManager = AIWritingManager.INSTANCE;
            boolean isTranssionPackage = false;
            if (bundles != null && !bundles.isEmpty()) {
                // With exactly one entry, the bar is hidden only when that entry's scene is 0
                // (also the default for a missing key) and the input is not a text scene;
                // otherwise nothing changes.
                if (bundles.size() == 1) { //处理可展示功能条为 0 的请求数据
                    if (bundles.get(0).getInt("scene", 0) == 0 && !AIWritingManager.isTextScene()
                            && !AIWritingManager.isTextScene()) {
                        // This is a static flag, and the empty-list branch below clears it again.
                        AIWritingManager.barHidden = true;
                        StatisticEvent statisticEvent = new StatisticEvent(201541);
                        statisticEvent.put(AIWritingManager.getScene(), "scene");
                        statisticEvent.put(AIWritingManager.getSystemLanguage(), "systemLanguage");
                        statisticEvent.send();
                        if (DebugFlags.DEBUG) {
                            AIWritingManager.isTextScene();
                        }
                        // The candidate menu is refreshed so it picks up the new barHidden value;
                        // if the view does not exist yet, nothing is refreshed.
                        com.brirevel.kb.inputview.candidate.CandidateMenuView candidateMenuView = InputViewSwitcher.INSTANCE.getCandidateMenuView();
                        if (candidateMenuView != null) {
                            candidateMenuView.refresh();
                        }
                    }
                } else if (bundles.size() > 1) { //处理可展示功能条为 大于 0 的请求数据，展示 AI writing 功能条
                    if (DebugFlags.DEBUG) {
                        bundles.size();
                    }
                    if (DebugFlags.DEBUG) {
                        bundles.size();
                    }
                    // Both gates must pass: the input view must be showing, and the stored
                    // consecutive-close count must be below 3. For example, a count of 2 still
                    // allows the bar, but 3 blocks it.
                    if (!bundles.isEmpty() && InputViewSwitcher.INSTANCE.isInputViewShown()
                            && PrefUtils.getInt(AppContext.get(), 0, "key_ai_writing_consecutive_close_count") < 3) {
                        Set<String> defaultScenes = AIWritingStatusManager.DEFAULT_SCENES;
                        // If the package name cannot be read, isTranssionPackage stays false and
                        // the default-scene fallback below is skipped.
                        try {
                            String packageName = AppContext.get().getPackageName();
                            isTranssionPackage = "com.facemoji.lite.transsion".equals(packageName);
                        } catch (Exception e) {
                            ExceptionReporter.report("com/brirevel/kb/lanlarex/status/AIWritingStatusManager",
                                    "isLanlaRexBarAllowedInCurrentScene", e);
                        }
                        LanlaRexConfig config;
                        try {
                            config = (LanlaRexConfig) AppPrefs.getConfig(LanlaRexConfig.class, "message_ai_writing_config");
                        } catch (Exception e) {
                            ExceptionReporter.report("com/brirevel/kb/lanlarex/status/AIWritingStatusManager",
                                    "isLanlaRexBarAllowedInCurrentScene", e);
                            config = null;
                        }
                        List<String> sceneDisplay;
                        List sceneList;
                        // The allowed scenes are the config's sceneDisplay when it is non-empty,
                        // else a copy of DEFAULT_SCENES for one specific host package only, else
                        // an empty list, which blocks the bar.
                        if (config != null && (sceneDisplay = config.getSceneDisplay()) != null
                                && !sceneDisplay.isEmpty()) {
                            sceneList = config.getSceneDisplay();
                        } else if (isTranssionPackage) {
                            sceneList = new ArrayList<>(AIWritingStatusManager.DEFAULT_SCENES);
                        } else {
                            sceneList = java.util.Collections.EMPTY_LIST;
                        }
                        if (!sceneList.isEmpty()) {
                            String inputScene;
                            // If the current package cannot be read, the empty string is matched,
                            // so the bar then shows only if the list holds an empty entry.
                            try {
                                inputScene = InputViewSwitcher.INSTANCE.getCurrentPackageName();
                            } catch (Exception e) {
                                ExceptionReporter.report("com/brirevel/kb/lanlarex/status/AIWritingStatusManager",
                                        "isLanlaRexBarAllowedInCurrentScene", e);
                                inputScene = "";
                            }
                            boolean contains = sceneList.contains(inputScene);
                            if (!contains && DebugFlags.DEBUG) {
                                sceneList.toString();
                            }
                            if (contains) {
                                if (DebugFlags.DEBUG) {
                                    bundles.size();
                                }
                                // actionCount is the raw number of entries, taken before any entry
                                // is dropped during conversion.
                                StatisticEvent statisticEvent = new StatisticEvent(201543);
                                statisticEvent.put(AIWritingManager.getScene(), "scene");
                                statisticEvent.put(AIWritingManager.getSystemLanguage(), "systemLanguage");
                                statisticEvent.put(bundles.size(), "actionCount");
                                statisticEvent.send();
                                // A missing title or englishTitle becomes "", and a missing scene
                                // becomes -1. An entry whose construction throws is reported and
                                // skipped, so actions can be shorter than bundles.
                                ArrayList<AIWritingAction> actions = new ArrayList<>();
                                for (Bundle actionBundle : bundles) {
                                    AIWritingAction action;
                                    try {
                                        String title = actionBundle.getString("title");
                                        String englishTitle = actionBundle.getString("englishTitle");
                                        action = new AIWritingAction(actionBundle.getInt("actionId"),
                                                title == null ? "" : title,
                                                englishTitle == null ? "" : englishTitle,
                                                (Icon) actionBundle.getParcelable("icon"), actionBundle.getInt("scene", -1));
                                    } catch (Exception e) {
                                        ExceptionReporter.report("com/brirevel/kb/lanlarex/AIWritingManager",
                                                "convertBundlesToActions", e);
                                        action = null;
                                    }
                                    if (action != null) {
                                        actions.add(action);
                                    }
                                }
                                InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
                                InputViewController controller = InputViewController.current();
                                // The panel is shown only on API 23 and above, while the input
                                // view is showing, and when the current editor is not one specific
                                // package; a null ime or editor info counts as not that package.
                                if (controller != null && Build.VERSION.SDK_INT >= 23) {
                                    LatinIME ime = controller.ime;
                                    if ((ime == null || ime.getCurrentInputEditorInfo() == null
                                            || !"com.transsion.lanlarex"
                                            .equals(ime.getCurrentInputEditorInfo().packageName))
                                            && inputViewSwitcher.isInputViewShown()) {
                                        // initFunctionBar runs before functionBar is read so that
                                        // the field is set. The actions are set before panel 29
                                        // opens, so the bar opens with them.
                                        controller.initFunctionBar();
                                        LanlaRexFunctionBar functionBar = controller.functionBar;
                                        if (functionBar != null) {
                                            functionBar.setActions(actions);
                                            controller.showPanel(29, true);
                                        }
                                    }
                                }
                                // The listener is attached whenever a controller exists, even if
                                // the panel was not shown above, so bar events reach
                                // AIWritingManager.
                                if (controller != null) {
                                    controller.initFunctionBar();
                                    LanlaRexFunctionBar functionBar = controller.functionBar;
                                    if (functionBar != null) {
                                        functionBar.setOnLanlaRexFunctionBarListener(lanlaRexManager);
                                    }
                                }
                            }
                        }
                    }
                }
            } else { //功能为空
                // An absent or empty list clears the stored actions and the hidden flag, then
                // refreshes the candidate menu so it redraws without the hidden state.
                AIWritingManager.resetActions();
                AIWritingManager.barHidden = false;
                if (DebugFlags.DEBUG) {
                    AIWritingManager.isTextScene();
                }
                com.brirevel.kb.inputview.candidate.CandidateMenuView candidateMenuView = InputViewSwitcher.INSTANCE.getCandidateMenuView();
                if (candidateMenuView != null) {
                    candidateMenuView.refresh();
                }
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
