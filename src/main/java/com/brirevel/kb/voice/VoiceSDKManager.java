/*
 * Singleton entry point that starts voice typing by switching the system to a Google voice input
 * method. startVoiceRecognition notifies the lifecycle hub, then refuses password fields and
 * blocked scenes with a toast. Otherwise it may reload the keyboard, records device and
 * screen-size statistics, and asks InputMethodManager to switch when a voice method is available,
 * another method is enabled and the policy allows it. Unless it returned early, it then snapshots
 * the current text into VoiceInputTracker and counts the scene. The RecognitionListener callbacks
 * are empty.
 */
package com.brirevel.kb.voice;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognitionListener;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Toast;

import com.android.inputmethod.latin.utils.InputTypeChecker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.ToastUtil;

import java.util.List;
import java.util.Map;

import app.debug.ServerEnvironment;
import app.errorlog.ExceptionReporter;
import app.keyboard.ui2.InputViewSwitcher;
import app.minovik.ImeLifecycleHub;
import app.tasks.AppContext;
import w3.InputLogicImpl;
import mode.InputModeState;
import password.PasswordManager;
import policy.VoicePolicy;
import ui.InputMediator;

public final class VoiceSDKManager implements RecognitionListener {
    public static VoiceSDKManager instance;
    public LatinIME latinIME;

    static {
        String[] names = ServerEnvironment.environmentNames;
    }



    /**
     * Creates the instance lazily, checking again inside the class lock; construction errors are
     * reported and rethrown to the caller.
     */
    public static VoiceSDKManager getInstance() {
        if (instance == null) {
            synchronized (VoiceSDKManager.class) {
                try {
                    if (instance == null) {
                        instance = new VoiceSDKManager();
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report("com/brirevel/kb/voice/VoiceSDKManager", "getInstance", e);
                    throw e;
                }
            }
        }
        return instance;
    }


    /**
     * Adds nothing to Handler; messages get the default handling.
     */
    public static class VoiceHandler extends Handler {
        public VoiceHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
        }
    }

    public final void startVoiceRecognition(int scene, boolean refreshKeyboard) {
        ImeLifecycleHub.getInstance().onVoiceServiceStart();
        // The keyboard service is read from InputViewSwitcher again on every start and kept in
        // latinIME.
        this.latinIME = InputViewSwitcher.INSTANCE.latinIme;
        PasswordManager.getInstance();
        // Password fields are refused before any statistic is counted; with no service this check
        // is skipped.
        if (this.latinIME != null && InputTypeChecker.isPasswordType(this.latinIME.getCurrentInputEditorInfo().inputType)) {
            ToastUtil.getInstance().show(R.string.password_deny_voice_input, Toast.LENGTH_SHORT);
            return;
        }
        // The editor is refused when it is a blocked scene, when the input mode disables voice, or
        // when the policy blocks the current package; each case shows the same long toast and
        // stops.
        if (VoiceImeUtils.isVoiceBlockedScene() || InputModeState.instance.isVoiceDisabled() || VoicePolicy.isBlockedPackage(InputViewSwitcher.INSTANCE.getCurrentPackageName())) {
            ToastUtil.getInstance().show(R.string.txt_voice_typing_cannot_be_useed, Toast.LENGTH_LONG);
            return;
        }
        // The keyboard is reloaded only when the caller asks for it and a service exists.
        if (this.latinIME != null && refreshKeyboard) {
            final InputMediator imi = latinIME.inputController;
            latinIME.reloadKeyboard();
        }
        CountStatistics.count(200304, InputViewSwitcher.INSTANCE.getCurrentPackageName() + "|" + DeviceUtil.getDeviceInfo());
        String type;
        // Screens in the large size class or above, e.g. SCREENLAYOUT_SIZE_XLARGE, count as pad;
        // normal and small screens count as phone.
        if ((AppContext.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            type = "pad";
        } else {
            type = "phone";
        }
        CountStatistics.count(100247, type);

        final LatinIME latinIME = this.latinIME;
        // With no service, or no Google voice method with subtypes, a short toast reports that
        // voice input is missing. Otherwise the switch is only attempted when a voice method is
        // found, another method is enabled and policy allows it; if not, nothing visible happens.
        if (latinIME != null && VoiceImeUtils.isVoiceImeAvailable(latinIME)) {
            final InputMethodManager imm = (InputMethodManager) latinIME.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            final InputMethodInfo imi2 = VoiceImeUtils.findVoiceInputMethod(imm);
            if (imi2 != null && VoiceImeUtils.hasOtherInputMethod(latinIME) && VoicePolicy.canSwitchInputMethod(latinIME)) {
                try {
                    // The shortcut map is keyed by InputMethodInfo; the first listed subtype is
                    // used, or null when the list is empty or absent.
                    final Map map = imm.getShortcutInputMethodsAndSubtypes();
                    final String id = imi2.getId();
                    final List list = (List) map.get(imi2);
                    InputMethodSubtype subtype = null;
                    if (list != null && list.size() > 0) {
                        subtype = (InputMethodSubtype) list.get(0);
                    }
                    // The flag is set before the switch call and stays set if the call throws. The
                    // request carries the token from the keyboard window's layout attributes.
                    VoiceImeUtils.switchingToVoiceIme = true;
                    imm.setInputMethodAndSubtype(latinIME.getWindow().getWindow().getAttributes().token, id, subtype);
                } catch (Exception ex) {
                    ExceptionReporter.report("com/brirevel/kb/voice/VoiceImeUtils", "startVoiceRecognition", ex);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        } else {
            ToastUtil.getInstance().show(R.string.toast_no_voice_input, Toast.LENGTH_SHORT);
        }
        // The snapshot is taken after the switch request, so reportVoiceInputChange compares
        // against the text present at this point.
        VoiceInputTracker.lastInputText = VoiceInputTracker.getCurrentInputText();
        // Scenes 0, 1 and 2 each bump their own counter; any other value counts nothing.
        switch (scene){
            case 0:
                CountStatistics.count(100711,null);
                break;
            case 1:
                CountStatistics.count(100713,null);
                break;
            case 2:
                CountStatistics.count(100715,null);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onReadyForSpeech(final Bundle bundle) {
    }

    @Override
    public final void onRmsChanged(final float f2) {
    }

    @Override
    public final void onBufferReceived(final byte[] array) {
    }

    @Override
    public final void onPartialResults(final Bundle bundle) {
    }

    @Override
    public final void onEvent(final int n2, final Bundle bundle) {
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onEndOfSpeech() {

    }


    @Override
    public final void onError(final int n2) {
    }

    @Override
    public final void onResults(final Bundle bundle) {
    }

    public VoiceSDKManager() {
        final VoiceHandler mHandler = new VoiceHandler(Looper.getMainLooper());
    }

}
