/*
 * Helpers used before handing input over to a Google voice input method. findVoiceInputMethod
 * scans the enabled methods, and isVoiceImeAvailable caches in cachedSupportState whether such a
 * method with subtypes exists. isVoiceBlockedScene checks the current editor against hard-coded
 * apps and a stored block list. hasOtherInputMethod checks that this keyboard is not the only
 * enabled method, sharing ApiUtil's short-lived list cache. reportInputMethodInfo sends the
 * enabled and installed method packages as statistics.
 */
package com.brirevel.kb.voice;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;


import com.config.AppFlavorConfig;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.bean.CanNotUseVoiceSceneConfig;
import com.brirevel.kb.bean.CanNotUseVoiceSceneConfigItem;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.ApiUtil;
import com.brirevel.kb.util.ErrorHandler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.errorlog.ExceptionReporter;
import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.AppContext;
import app.tasks.AppPrefs;

public final class VoiceImeUtils {
    /**
     * -1 means not yet checked, 0 unavailable and 1 available; once set it is not recomputed in
     * this class, so a voice method installed later goes unnoticed until the field is reset.
     */
    public static int cachedSupportState = -1;

    /**
     * VoiceSDKManager sets this to true just before asking the system to switch to the voice
     * method; this class does not clear it.
     */
    public static boolean switchingToVoiceIme;

    /**
     * Returns the first enabled method with any subtype whose mode is "voice" and whose package
     * starts with com.google.android, or null; a voice subtype from any other package is skipped.
     */
    public static InputMethodInfo findVoiceInputMethod(InputMethodManager imm) {
        for (InputMethodInfo imi : ApiUtil.getEnableInputMethodList(imm)) {
            for (int i = 0; i < imi.getSubtypeCount(); i++) {
                InputMethodSubtype subtype = imi.getSubtypeAt(i);
                if ("voice".equals(subtype.getMode())
                        && imi.getComponent().getPackageName().startsWith("com.google.android")) {
                    return imi;
                }
            }
        }
        return null;
    }

    /**
     * Is this editor not support voice typing.
     *
     * @return true if voice typing cannot be used in the current editor.
     */
    public static boolean isVoiceBlockedScene() {
        // Without a keyboard service or its editor info, the scene counts as allowed.
        final LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
        EditorInfo editorInfo = null;

        if (latinIme != null) {
            editorInfo = latinIme.getBaseEditorInfo();
        }
        if (editorInfo == null) {
            return false;
        }

        // Google Play
        if (TextUtils.equals(editorInfo.packageName, "com.android.vending")) {
            return true;
        }

        // In this package only the exact pair of numeric inputType and imeOptions values is
        // blocked; other fields of the same app pass.
        if (TextUtils.equals(editorInfo.packageName, "com.google.android.apps.messaging") &&
                editorInfo.inputType == 40961 && editorInfo.imeOptions == 33554438) {
            return true;
        }

        // Stored block list: an item matches when the package is equal and both inputType and
        // imeOptions either equal the item's values or the item's match-all flag is set; e.g. an
        // item for package P with match-all input types and imeOptions 6 blocks every P field
        // whose imeOptions is exactly 6.
        CanNotUseVoiceSceneConfig canNotUseVoiceSceneConfig = (CanNotUseVoiceSceneConfig) AppPrefs.getConfig(CanNotUseVoiceSceneConfig.class, "key_can_not_use_voice_scene_config");
        if (canNotUseVoiceSceneConfig != null) {
            List<CanNotUseVoiceSceneConfigItem> canNotUseVoiceSceneConfigItems = canNotUseVoiceSceneConfig.getList();
            if (canNotUseVoiceSceneConfigItems != null && !canNotUseVoiceSceneConfigItems.isEmpty()) {
                for (CanNotUseVoiceSceneConfigItem item : canNotUseVoiceSceneConfigItems) {
                    if (TextUtils.equals(editorInfo.packageName, item.getPackageName()) &&
                            (editorInfo.inputType == item.getInputType() || item.isMatchAllInputType()) &&
                            (editorInfo.imeOptions == item.getImeOptions() || item.isMatchAllImeOptions())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns false only when this keyboard is the sole enabled input method.
     */
    public static boolean hasOtherInputMethod(LatinIME latinIME) {
        InputMethodManager imm;
        if (latinIME == null) {
            // A null argument falls back to the service held by InputViewSwitcher; if that is null
            // too, the answer is true.
            latinIME = InputViewSwitcher.INSTANCE.latinIme;
        }
        if (latinIME != null) {
            imm = (InputMethodManager) latinIME.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> enabledList = null;
            // A list fetched less than 250 ms ago is reused
            synchronized (ApiUtil.class) {
                // The timestamp and the weakly referenced list live on ApiUtil, guarded by its
                // class lock; abs lets a clock set backwards still count as recent. A list already
                // garbage-collected reads as null and forces a fresh query.
                if (Math.abs(System.currentTimeMillis() - ApiUtil.lastQueryTime) < 250L) {
                    Reference<?> cached = ApiUtil.cachedInputMethodList;
                    if (cached != null) {
                        enabledList = (List<InputMethodInfo>) cached.get();
                    }
                }
                if (enabledList == null) {
                    ApiUtil.lastQueryTime = System.currentTimeMillis();
                    try {
                        enabledList = imm.getEnabledInputMethodList();
                        ApiUtil.cachedInputMethodList = new WeakReference<>(enabledList);
                    } catch (Exception e) {
                        ExceptionReporter.report("com/brirevel/kb/util/ApiUtil", "getEnableInputMethodList", e);
                        // A failed query leaves an empty list, which falls through to true below.
                        enabledList = new ArrayList<>();
                    }
                }
            }
            // The check runs on a copy of the possibly shared list; only a list of exactly one
            // method from this app's own package gives false, and an empty list gives true.
            List<InputMethodInfo> imis = new ArrayList<>(enabledList);
            if (imis.size() == 1 && TextUtils.equals(imis.get(0).getPackageName(), AppContext.getContext().getPackageName())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Checks whether a Google voice input method with subtypes is installed; the result is cached.
     */
    public static boolean isVoiceImeAvailable(Context context) {
        // A cached answer wins; a null context is also cached as unavailable, so a later call with
        // a real context still returns false.
        if (cachedSupportState != -1) {
            return cachedSupportState != 0;
        }

        if (context == null) {
            cachedSupportState = 0;
            return false;
        }

        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        InputMethodInfo imi = findVoiceInputMethod(imm);
        if (imi == null) {
            cachedSupportState = 0;
            return false;
        }

        // findVoiceInputMethod only returns a method it found a subtype on, so any method found
        // here is stored as available.
        cachedSupportState = (imi.getSubtypeCount() > 0) ? 1 : 0;
        return cachedSupportState == 1;
    }

    public static void reportInputMethodInfo(final Context context) {
        // Does nothing unless the flavor's app-info switch is on.
        if (!AppFlavorConfig.APP_INFO_SWITCH) {
            return;
        }

        try {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                List<InputMethodInfo> mInputMethodInfo = imm.getEnabledInputMethodList();
                if (null != mInputMethodInfo) {
                    List<InputMethodInfo> inputMethodInfoList = new ArrayList<>(mInputMethodInfo);
                    if (!inputMethodInfoList.isEmpty()) {
                        // Package names are joined with a pipe, e.g. "a.b|c.d", and null entries
                        // are skipped.
                        StringBuffer sb = new StringBuffer();
                        for (Iterator<InputMethodInfo> iterator = inputMethodInfoList.iterator(); iterator.hasNext(); ) {
                            InputMethodInfo value = iterator.next();
                            if (value != null) {
                                sb.append(value.getPackageName());
                                if (iterator.hasNext()) {
                                    sb.append("|");
                                }
                            }
                        }
                        StatisticReporter.report(200945, sb.toString());
                        // An extra value is reported when only one method is enabled and
                        // this app's keyboard is enabled.
                        if (inputMethodInfoList.size() == 1 && AppContext.getInstance().isEnabled()) {
                            StatisticReporter.reportInt(200947, 2);
                        }
                    }
                }
                // The installed list is reported under its own event id, even when the enabled
                // list was null or empty.
                List<InputMethodInfo> inputMethodInfoList = imm.getInputMethodList();
                if (null != inputMethodInfoList) {
                    List<InputMethodInfo> installedInputMethodInfoList = new ArrayList<>(inputMethodInfoList);
                    if (!installedInputMethodInfoList.isEmpty()) {
                        StringBuffer sb = new StringBuffer();
                        for (Iterator<InputMethodInfo> iterator = installedInputMethodInfoList.iterator(); iterator.hasNext(); ) {
                            InputMethodInfo value = iterator.next();
                            if (value != null) {
                                sb.append(value.getPackageName());
                                if (iterator.hasNext()) {
                                    sb.append("|");
                                }
                            }
                        }
                        StatisticReporter.report(200946, sb.toString());
                    }
                }

            }
        } catch (final Exception e) {
            // Any failure, including a null context, is reported and handled here, not passed to
            // the caller.
            ExceptionReporter.report("com/brirevel/kb/voice/VoiceImeUtils", "reportMethodInfo", e);
            ErrorHandler.handle(e);
        }
    }
}
