/*
 * Guides the user through enabling this keyboard in system settings and selecting it as the
 * current input method, then sends them to the skin index screen or, on first activation, to
 * language selection. The IME state from ImeStatus (0 not enabled, 1 enabled but not selected, 2
 * selected) is mapped by computeStep to a guide step, which is kept in guideStep. onResume feeds
 * that state to handleStep, and onWindowFocusChanged re-checks it after the input method picker
 * closes. setStep carries out the action for a step. Step 1 opens system settings while
 * SettingsPoolingHandler polls every 200 ms and relaunches this activity once the keyboard is
 * enabled. Steps 2 and 5 show the picker. Statistics are counted throughout.
 */
package com.brirevel.kb.settings.guide;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import appid.AppIdResolver;

import com.android.inputmethod.latin.utils.ImeStatus;
import com.android.inputmethod.latin.utils.WeakHandler;
import com.config.AppFlavorConfig;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticReceiver;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.dictionary.bean.DictionaryBean;
import com.brirevel.kb.dictionary.manager.DictionaryUtils;
import com.brirevel.kb.skins.SkinIndexActivity;
import com.brirevel.kb.skins.data.ApkSkinProvider;
import com.brirevel.kb.skins.util.ExtSkinBroadcastReceiver;
import com.brirevel.kb.skins.util.SkinHelper;
import com.brirevel.kb.skins.util.SkinStepTask;
import com.brirevel.kb.util.AppInfoUtil;
import com.brirevel.kb.util.DebugFlags;

import app.errorlog.ExceptionReporter;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import area.AreaSplitter;
import guide.EnableGuideFragment;
import guide.GuideStepListener;
import guide.GuideStepRunnable;
import base.BaseActivity;
import launcher.Launcher;
import network.NetworkUtils;
import session.SessionTracker;
import tracking.TrackingState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import events.App;
import events.InitTask;

import language.EmotionConfigUtil;
import language.InputLanguage;

/**
 * setStep is the GuideStepListener callback, and handleStep also calls it directly with 5 to open
 * the picker.
 */
public class GuidingForUserActivity extends BaseActivity implements GuideStepListener {
    /**
     * Holds the last value passed to setStep; onWindowFocusChanged checks it for 5 to count a
     * selection made through the picker that handleStep opened.
     */
    public int currentStep = 0; //当前正在执行哪个
    /**
     * Starts at 0, which computeStep never returns (it yields only 1 to 4), so the first
     * handleStep always sees a change and acts.
     */
    public int guideStep;//当前引导步骤
    /**
     * Set only when onWindowFocusChanged sees a move from step 2 to step 3; it makes
     * jumpToSkinIndex add the setup-flow extra and skip the Launcher path.
     */
    public boolean fromImeSetupFlow = false;
    /**
     * Read from the "extra_entry" extra with -1 as default, overwritten with 18 on back press, and
     * forwarded by jumpToSkinIndex only when it is zero or more.
     */
    public int entryType;
    public SkinHelper skinHelper;
    //等待ime的切换
    public boolean waitingForImeSwitch = false;
    public InputMethodManager inputMethodManager;
    /**
     * Created in onCreate. Its polling messages are removed in handleStep and
     * onWindowFocusChanged.
     */
    public SettingsPoolingHandler poolingHandler;

    /**
     * Step 1 opens input method settings only if the keyboard is not yet enabled. Steps 2 and 5
     * behave the same way: each sets the wait flag, shows the picker and posts a GuideStepRunnable
     * after 400 ms. Step 3 only counts, and step 4 leaves for the skin index.
     */
    @Override
    public final void setStep(int toStep) {
        switch (toStep) {
            case 1:
                CountStatistics.count(100082, null);
                if (!ImeStatus.isImeEnabled(this, inputMethodManager)) {
                    // Polling starts before leaving for settings, so the handler can notice
                    // enablement while the user is still there and bring this activity back.
                    poolingHandler.sendMessageDelayed(poolingHandler.obtainMessage(0), 200);

                    final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    final int flags = intent.getFlags();
                    intent.setFlags(flags | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Checks that some activity handles the settings action, because startActivity
                    // with an unresolved intent throws; if none does, only a toast is shown.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        // Picks the skin step from the device model. A model on the black list
                        // posts nothing, even if it is also on the white list. A white-listed
                        // model posts step 4, and any other model posts step 3, 400 ms after
                        // settings open.
                        int skinStep = 4;
                        List<String> kb_set_white_model_lst = Arrays.asList(getResources().getStringArray(R.array.set_default_keyboard_white_list));
                        List<String> kb_set_black_model_lst = Arrays.asList(getResources().getStringArray(R.array.set_default_keyboard_black_list));
                        String model = Build.MODEL;
                        if (!kb_set_black_model_lst.contains(model)) {
                            if (!kb_set_white_model_lst.contains(model)) {
                                skinStep = 3;
                            }
                            skinHelper.handler.postDelayed(new SkinStepTask(skinHelper, skinStep), 400L);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.toast_enable_inputmethod, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                CountStatistics.count(100084, null);
                // With this flag set, onWindowFocusChanged re-reads the IME state when focus comes
                // back after the picker closes.
                waitingForImeSwitch = true;
                inputMethodManager.showInputMethodPicker();
                poolingHandler.postDelayed(new GuideStepRunnable(this), 400L);
                break;
            case 3:
                CountStatistics.count(100356, null);
                break;
            case 4:
                jumpToSkinIndex();
                break;
            case 5:
                CountStatistics.count(100084, null);
                waitingForImeSwitch = true;
                inputMethodManager.showInputMethodPicker();
                poolingHandler.postDelayed(new GuideStepRunnable(this), 400L);
                break;
        }
        // Recorded for any value, including ones that match no case above.
        currentStep = toStep;
    }

    @Override
    public final void onBackPressed() {
        // 18 is forwarded as "extra_entry" if jumpToSkinIndex runs below.
        entryType = 18;
        // The skin index is opened only if the keyboard is not the current IME;
        // super.onBackPressed runs in both cases, even after jumpToSkinIndex has already called
        // finish.
        if (!ImeStatus.isCurrentIme(this)) {
            CountStatistics.count(100740, null);
            jumpToSkinIndex();
        }
        super.onBackPressed();
    }

    public final void onSetupSkipped() {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses whatever SkinHelper is showing whenever the configuration changes.
        skinHelper.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry statistics and the external theme check read the launch intent before the layout
        // is set. The handler and skinHelper must be created here, because onResume, which runs
        // next, uses both through handleStep.
        exitCallback = this::finish;
        setupWindow();
        // The same visibility value is reapplied in onKeyUp and onWindowFocusChanged.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        statisticEntry(getIntent());
        checkExtTheme(getIntent());
        GuideInit.init();
        setContentView(R.layout.activity_guide_for_user);
        CountStatistics.count(6, null);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The handler keeps its owner through a reference that handleMessage checks for null, and
        // shares this activity's InputMethodManager.
        poolingHandler = new SettingsPoolingHandler(this, inputMethodManager);
        skinHelper = new SkinHelper(this);
        AppInfoUtil.init();
        // When the keyboard is not selected, the id of the current default IME is counted under
        // 200524, unless that id is empty.
        if (!ImeStatus.isImeSelected(this, inputMethodManager)) {
            String hotWord = ImeStatus.getCurrentImeId(this, inputMethodManager);
            if (!TextUtils.isEmpty(hotWord)) {
                CountStatistics.count(200524, hotWord);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        skinHelper.dismiss();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // After a volume key is released the visibility value is reapplied. The method returns
        // false in every case and ignores the result of super.
        super.onKeyUp(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        return false;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Entry statistics and the theme check run again for the new intent. setIntent is not
        // called, so getIntent keeps returning the earlier intent object.
        super.onNewIntent(intent);
        statisticEntry(intent);
        checkExtTheme(intent);
    }

    @Override
    public final void onPause() {
        // Statistics are committed unless the guide has reached step 4 or "has_finish_step" is
        // already set. The first pause at step 3 sets the flag and still commits, and later pauses
        // skip the commit. At steps 1 and 2 every pause commits.
        if (guideStep != 4 && !PrefUtils.getBoolean(this, "has_finish_step", false)) {
            if (guideStep == 3) {
                PrefUtils.putBoolean(this, "has_finish_step", true);
            }
            CountStatistics.commit(getApplicationContext());
        }
        ScheduledThreadPoolExecutor executor = App.executor;
        AtomicBoolean disabled = TrackingState.disabled;
        // The disabled flag is read again after the application id is resolved, so if it becomes
        // set in between, the init is skipped. A null id throws here. Otherwise App's cached state
        // is cleared and an InitTask with the current time runs on App.executor.
        if (!disabled.get()) {
            String applicationId = AppIdResolver.resolve(this);
            if (!disabled.get()) {
                if (applicationId == null) {
                    throw new IllegalArgumentException("Both context and applicationId must be non-null");
                }
                App.cachedState = null;
                App.cacheValid = false;
                App app = new App(this, applicationId);
                long currentTimeMillis = System.currentTimeMillis();
                App.executor.execute(new InitTask(app, currentTimeMillis));
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Any exception in the body, including one from super.onResume, is reported and printed.
        // If it happens before handleStep, this resume handles no step.
        try {
            super.onResume();
            int enable = ImeStatus.getImeState(this, this.inputMethodManager);
            // State 0 counts 100576 and state 1 counts 100578. Other states count neither here.
            if (enable == 0) {
                CountStatistics.count(100576, null);
            }
            if (enable == 1) {
                CountStatistics.count(100578, null);
            }
            Intent intent = getIntent();
            if (intent != null) {
                boolean toPost = false;
                // Reading the extra has its own try, so a failure here loses only this statistic,
                // reported under "loadImeEvent", and the rest of onResume still runs.
                try {
                    toPost = intent.getBooleanExtra("ime_enabled_from_disable", false);
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/settings/guide/GuidingForUserActivity", "loadImeEvent", e);
                    DebugFlags.logException(e);
                }
                // The extra is set by SettingsPoolingHandler when polling saw the keyboard become
                // enabled. If the state is still 1 here, enabling succeeded but selection has not
                // happened yet.
                if (enable == 1 && toPost) {
                    CountStatistics.count(100577, null);
                }
            }
            App.activate(this);
            Intent i = new Intent();
            StatisticReceiver.send(AppContext.get(), "com.brirevel.kb.common.push.APP_START", i);
            SessionTracker.track();
            // Runs the step logic from the freshly read state; on the first resume this shows the
            // guide fragment or leaves the activity.
            handleStep(enable);
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/settings/guide/GuidingForUserActivity", "onResume", e);
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        // Runs only while a picker result is awaited, which setStep sets for steps 2 and 5.
        if (hasFocus && waitingForImeSwitch) {
            int result = ImeStatus.getImeState(this, this.inputMethodManager);
            // For example, if getImeState reports 1 but isCurrentIme is true, 100779 is counted
            // and the state is treated as 2, so computeStep returns step 3.
            if (result != 2
                    && ImeStatus.isCurrentIme(this)) {
                CountStatistics.count(100779, null);
                result = 2;
            }
            poolingHandler.removeMessages(SettingsPoolingHandler.MSG_ID);
            skinHelper.dismiss();
            final int newStep = computeStep(result);
            // Counting and flag changes happen only when the step actually changes, but the action
            // switch below runs on every focus gain while waiting. Reaching step 2 clears the wait
            // flag, but only if guideStep was not already 2.
            if (guideStep != newStep) {
                if (guideStep == 2
                        && newStep == 3) {
                    fromImeSetupFlow = true;
                }
                guideStep = newStep;
                switch (guideStep) {
                    case 1:
                        CountStatistics.count(100081, null);
                        break;

                    case 2:
                        CountStatistics.count(100083, null);
                        waitingForImeSwitch = false;
                        break;

                    case 3:
                        CountStatistics.count(100085, null);
                        CountStatistics.count(100579, null);
                        AppContext.get();
                        break;
                }
            }
            switch (guideStep) {
                case 1:
                    getGuideFragment().updateStep(result);
                    break;
                case 2:
                    getGuideFragment().updateStep(result);
                    break;
                case 3:
                    // 第一次安装的时候引导选择语言
                    if (PrefUtils.getBoolean(this, "is_keyboard_activated", true)) {
                        String currentAreaStr = PrefUtils.getString(this, "key_current_area", null);
                        boolean jumpToSkinPage = true;
                        // The area is compared only if a current area is stored and the flavor
                        // enables the recommendation page. If splitting gives no parts, the user
                        // still goes to the skin page.
                        if (!TextUtils.isEmpty(currentAreaStr) && AppFlavorConfig.IS_SHOULD_LANGUAGE_RECOMMEND_PAGE) {
                            ArrayList<InputLanguage> lst = EmotionConfigUtil.getLanguages();
                            String[] currentArea = AreaSplitter.split(currentAreaStr);
                            if (currentArea.length != 0) {
                                boolean matched = false;
                                int i = 0;
                                // Looks for any language whose key equals any part of the area.
                                // The inner break leaves only the inner loop, and the matched flag
                                // then ends the outer loop.
                                while (!matched && i < lst.size()) {
                                    InputLanguage inputLanguage = lst.get(i);
                                    for (int j = 0; j < currentArea.length; j++) {
                                        if (inputLanguage.languageKey.equals(currentArea[j])) {
                                            matched = true;
                                            break;
                                        }
                                    }
                                    i++;
                                }
                                // No language matches the stored area, so the user is sent to pick
                                // a language with the area string attached, and this activity
                                // finishes without opening the skin index.
                                if (!matched) {
                                    CountStatistics.count(200323, currentAreaStr);
                                    //currentArea与语言列表匹配不上，跳转选择国家语言界面
                                    Intent intent = new Intent(this, GuideSelectLanguageActivity.class);
                                    intent.putExtra("area", currentAreaStr);
                                    startActivity(intent);
                                    finish();
                                    jumpToSkinPage = false;
                                }
                            }
                        }
                        if (jumpToSkinPage) {
                            jumpToSkinIndex();
                        }
                        // Cleared even after a redirect to language selection, so the check runs
                        // at most once.
                        PrefUtils.putBoolean(this, "is_keyboard_activated", false);
                    } else {
                        jumpToSkinIndex();
                    }
                    // A currentStep of 5 means the picker was opened by handleStep's step-2 path,
                    // not by the guide fragment.
                    if (currentStep == 5) {
                        CountStatistics.count(100750, null);
                    }
                    break;
                case 4:
                    jumpToSkinIndex();
                    break;
            }
        }
    }

    /**
     * Forwards the intent to ExtSkinBroadcastReceiver.onReceive, called directly and
     * synchronously, but only when the "bundle" extra names a package that starts with the
     * external skin prefix. Any exception, including one from a null intent, is reported and
     * swallowed.
     */
    public final void checkExtTheme(Intent intent) {
        try {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle == null) {
                return;
            }
            String packageName = bundle.getString("theme_extpackage");
            if (TextUtils.isEmpty(packageName) || !packageName.startsWith(ApkSkinProvider.extPackagePrefix)) {
                return;
            }
            new ExtSkinBroadcastReceiver().onReceive(getApplicationContext(), intent);
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/settings/guide/GuidingForUserActivity", "checkFromExtTheme", e);
            e.printStackTrace();
        }
    }

    /**
     * States 0, 1 and 2 map to steps 1, 2 and 3. Any other state falls through to one-time work
     * and yields 4. For example, with state 3 the first call stores the current time, sets
     * "choose_language", refreshes languages and, when online, updates dictionaries. Later calls
     * store nothing new and return 4 right after the checks.
     */
    public final int computeStep(int enabledStatus) {
        //1.系统键盘未开启引导用户打开系统键盘
        switch (enabledStatus) {
            case 0:
                return 1;
            //2.系统键盘已开启未选中,引导用户选中该引导该键盘为默认输入法
            case 1:
                return 2;
            //3.系统键盘已选中
            case 2:
                return 3;
        }
        // A stored 0 means no time has been recorded yet, so only the first fall-through stores
        // the current time.
        if (PrefUtils.getLong(0L, this, "key_switch_to_default_ime_time") == 0L) {
            PrefUtils.putLong(System.currentTimeMillis(), this, "key_switch_to_default_ime_time");
        }
        if (PrefUtils.getBoolean(this, "choose_language", false)) {
            return 4;
        }
        PrefUtils.putBoolean(this, "choose_language", true);
        EmotionConfigUtil.refreshLanguages();
        DictionaryBean dictionaryBean = DictionaryUtils.dictionaryBean;
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance().getApplicationContext())) {
            ArrayList<InputLanguage> lst = EmotionConfigUtil.getLanguages();
            // A dictionary update is requested for every listed language, from the last to the
            // first, using each language's stored dictionary info.
            for (int i = lst.size() - 1; i >= 0; i--) {
                DictionaryUtils.updateDictionary(lst.get(i).languageKey, DictionaryUtils.getDictionaryInfo(lst.get(i).languageKey));
            }
        }
        return 4;
    }

    /**
     * Entry type 0 is always sent. "extra_entry" is omitted when it is -1 (no entry extra) and is
     * 18 after a back press. The activity finishes on both launch paths.
     */
    public final void jumpToSkinIndex() {
        final Intent intent = new Intent(this, SkinIndexActivity.class);
        intent.putExtra("extra_entry_type", 0);
        if (fromImeSetupFlow) {
            intent.putExtra("from_ime_setup_flow", true);
        }
        if (entryType >= 0) {
            intent.putExtra("extra_entry", entryType);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // A switch that comes from the setup flow always uses a plain startActivity. Otherwise the
        // Launcher is used whenever it is enabled.
        if (!fromImeSetupFlow && Launcher.instance.isEnabled()) {
            Launcher.instance.launch(this, new Intent[]{intent}, "launcher");
        } else {
            startActivity(intent);
        }
        finish();
    }

    /**
     * Finds the fragment by tag or creates a new one. Pending transactions are run before isAdded
     * is checked. commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    public final EnableGuideFragment getGuideFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int[] resId = EnableGuideFragment.guidePics;
        EnableGuideFragment guideFragment = (EnableGuideFragment) fm.findFragmentByTag("bn.c");
        if (guideFragment == null) {
            guideFragment = new EnableGuideFragment();
        }
        fm.executePendingTransactions();
        if (!guideFragment.isAdded()) {
            final FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, guideFragment, "bn.c");

            fragmentTransaction.commitAllowingStateLoss();
        }
        return guideFragment;
    }

    /**
     * Polling and SkinHelper are stopped on every call, but the step actions run only when the
     * computed step differs from guideStep. For example, a first resume with state 1 gives step 2:
     * the close broadcast is sent, the fragment is shown and setStep(5) opens the picker with the
     * wait flag set.
     */
    public final void handleStep(int enabledStatus) {
        poolingHandler.removeMessages(SettingsPoolingHandler.MSG_ID);
        skinHelper.dismiss();
        final int newStep = computeStep(enabledStatus);
        if (guideStep != newStep) {
            guideStep = newStep;
            switch (guideStep) {
                case 1:
                    CountStatistics.count(100081, null);
                    break;
                case 2:
                    // The broadcast is limited to this app's own package by setPackage.
                    Intent intent = new Intent("com.brirevel.kb.settings.CLOSE_INVOKE_WINDOW");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    CountStatistics.count(100083, null);
                    break;
                case 3:
                    CountStatistics.count(100085, null);
                    break;
            }
            switch (guideStep) {
                case 1:
                    getGuideFragment();
                    break;
                case 2:
                    getGuideFragment();
                    setStep(5);
                    CountStatistics.count(100749, null);
                    break;
                case 3:
                case 4:
                    jumpToSkinIndex();
                    break;
            }
        }
    }

    /**
     * Stores the entry type and counts only 11, 12, 15 and 16. For 15, a positive
     * "notification_index" is counted with its value under 200339; otherwise 100214 is counted.
     * Other values are stored without counting.
     */
    public final void statisticEntry(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            entryType = intent.getIntExtra("extra_entry", -1);
            switch (entryType) {
                case 11:
                    CountStatistics.count(100239, null);
                    break;
                case 15:
                    int index = intent.getIntExtra("notification_index", 0);
                    if (index > 0) {
                        CountStatistics.count(200339, index);
                    } else {
                        CountStatistics.count(100214, null);
                    }
                    break;
                case 12:
                    CountStatistics.count(100258, null);
                    break;
                case 16:
                    CountStatistics.count(100215, null);
                    break;
            }
        } catch (Exception e) {
            ExceptionReporter.report("com/brirevel/kb/settings/guide/GuidingForUserActivity", "statisticEntry", e);
            DebugFlags.logException(e);
        }

    }

    /**
     * Polls every 200 ms until the keyboard is enabled. The chain ends when the owner is gone,
     * when the keyboard is enabled (the activity is relaunched with "ime_enabled_from_disable"
     * set), or when removeMessages(MSG_ID) clears the pending message.
     */
    public static final class SettingsPoolingHandler extends WeakHandler<GuidingForUserActivity> {
        private static final int MSG_ID = 0;
        public final InputMethodManager inputMethodManager;

        public SettingsPoolingHandler(GuidingForUserActivity owner, InputMethodManager inputMethodManager) {
            super(owner);
            this.inputMethodManager = inputMethodManager;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            GuidingForUserActivity owner = ownerRef.get();
            // The owner is gone, so nothing is rescheduled and polling stops.
            if (owner == null) {
                return;
            }
            if (msg.what == MSG_ID) {
                if (ImeStatus.isImeEnabled(owner, inputMethodManager)) {
                    try {
                        Intent intent = owner.getIntent();
                        if (intent == null) {
                            intent = new Intent(owner, GuidingForUserActivity.class);
                        }
                        // putExtra changes the owner's own intent object when one exists, so
                        // getIntent in onResume sees the flag even though onNewIntent does not
                        // call setIntent.
                        intent.putExtra("ime_enabled_from_disable", true);
                        // setFlags replaces any flags the intent already carried with
                        // FLAG_ACTIVITY_CLEAR_TOP alone.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        owner.startActivity(intent);
                    } catch (Exception e) {
                        ExceptionReporter.report("com/brirevel/kb/settings/guide/GuidingForUserActivity$SettingsPoolingHandler", "handleMessage", e);
                        e.printStackTrace();
                    }
                } else {
                    // Still not enabled, so the check runs again in 200 ms with the same message
                    // id that the activity removes to stop polling.
                    sendMessageDelayed(obtainMessage(MSG_ID), 200);
                }
            }
        }
    }
}
