/*
 * Recomputes shared static flags about the focused text field each time input starts. onStartInput
 * reads the EditorInfo, records the package in CurrentPackage, reads the two cloud switches, and
 * derives each flag from the ime type that InputTypeUtils returns, EditorInfoChecks tests and
 * fixed package lists. It then delegates to updateStickerThemeFlag and updateSuggestionFlags. The
 * ConditionProvider methods on the lazily built singleton only read flags back, so they reflect
 * whatever the last onStartInput call wrote. The flags are plain statics with no locking, and
 * readers must run after onStartInput for the current field.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import app.tasks.AppContext;
import condition.ConditionProvider;
import hints.HintUtils;
import nh.StatisticSwitch;
import nh.LanguageSupport;
import app.keyboard.layout.InputTypeUtils;
import app.keyboard.ui2.InputViewSwitcher;
import language.EmotionConfigUtil;
import language.InputLanguage;
import app.skin.util.PrefUtils;
import l2.AppResources;
import session.CurrentPackage;
import whitelist.PackageWhitelist;

import com.config.EmotionFlavorConfig;
import com.brirevel.kb.emotion.R;

import java.util.HashSet;

/**
 * Every flag lives in a static field, so all instances and callers see one shared state.
 */
public final class ConditionUtils implements ConditionProvider {
    /**
     * Starts false and is rewritten on each onStartInput that gets past the null check.
     */
    public static boolean blockedApp;
    public static boolean stickerOrThemeApp;
    public static boolean isOwnApp;
    public static boolean isSupportedInput;
    public static boolean isChatInputField;
    public static boolean isBrowserApp;
    public static boolean showSymbolsBar;
    public static boolean suggestionsEnabled;
    public static boolean isSpecialField;
    public static boolean isEmailField;
    public static boolean searchEnabled;
    public static boolean gifEnabled;
    /**
     * Created lazily by getInstance and left non-null afterwards.
     */
    public static ConditionUtils instance;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each creating one.
     */
    public static ConditionUtils getInstance() {
        if (instance == null) {
            synchronized (ConditionUtils.class) {
                if (instance == null) {
                    instance = new ConditionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once on a null argument, so every flag keeps the value from the previous field.
     */
    public static void onStartInput(Context context, EditorInfo editorInfo) {
        if (context == null || editorInfo == null) {
            return;
        }
        // The strip's search and gif entries follow the cloud switches, off unless configured.
        searchEnabled = app.tasks.AppPrefs.getBoolean("candidate_search_switch", false);
        gifEnabled = app.tasks.AppPrefs.getBoolean("candidate_gif_switch", false);

        // An empty package name leaves CurrentPackage holding the previous package rather than
        // clearing it.
        String packageName = editorInfo.packageName;
        if (!TextUtils.isEmpty(packageName)) {
            CurrentPackage.packageName = packageName;
        }

        // Assumes getCurrentLanguage returns non-null, since its locale is read directly; src
        // feeds LanguageSupport.update below.
        InputLanguage inputLanguage = EmotionConfigUtil.getCurrentLanguage();
        String src = inputLanguage.locale;

        // The ime type classification is read again before several later blocks rather than reused
        // from this variable.
        int type = InputTypeUtils.helper.getImeType(editorInfo);

        // blockedApp is true only when the package is non-empty, the ime type is 0 or 3, every
        // listed EditorInfoChecks test is false, and the field lacks TYPE_TEXT_FLAG_NO_SUGGESTIONS.
        // The package must also be in the fixed list below or in PackageWhitelist.
        if (TextUtils.isEmpty(packageName)) {
            blockedApp = false;
        } else if ((type == 0
                || type == 3)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isNullInput(editorInfo)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isOwnAppField(editorInfo)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.hintAsksForEmail(editorInfo)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isHiddenPasswordInput(editorInfo.inputType)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isUriInput(editorInfo.inputType)
                && (editorInfo.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0) {
            if (packageName.equals("com.facebook.katana")
                    || packageName.equals("com.twitter.android")
                    || packageName.equals("com.pinterest")
                    || packageName.equals("com.linkedin.android")
                    || packageName.equals("com.tinder")
                    || packageName.equals("com.Slack")
                    || packageName.equals("com.zhiliaoapp.musically")
                    || packageName.equals("co.vine.android")
                    || packageName.equals("com.snapchat.android")
                    || packageName.equals("com.facebook.orca")
                    || packageName.equals("com.google.android.apps.messaging")
                    || packageName.equals("com.google.android.talk")
                    || packageName.equals("com.skype.raider")
                    || packageName.equals("com.skype.polaris")
                    || packageName.equals("com.whatsapp")
                    || packageName.equals("kik.android")
                    || packageName.equals("com.samsung.android.messaging")
                    || packageName.equals("com.verizon.messaging.vzmsgs")
                    || packageName.equals("com.zing.zalo")
                    || packageName.equals("com.discord")
                    || packageName.equals("com.vkontakte.android")
                    || packageName.equals("com.viber.voip")
                    || packageName.equals("com.facebook.mlite")
                    || packageName.equals("com.facebook.lite")
                    || packageName.equals("org.telegram.messenger")
                    || packageName.equals("com.imo.android.imoim")
                    || packageName.equals("com.motorola.messaging")
                    || packageName.equals("com.enflick.android.TextNow")
                    || packageName.equals("com.google.android.gm")
                    || packageName.equals("com.verizon.messaging.vzmsgs")
                    || packageName.equals("jp.naver.line.android")
                    || packageName.equals("com.android.mms")
                    || packageName.equals("com.tencent.mm")
                    || packageName.equals("com.gbwhatsapp")
                    || packageName.equals("com.yowhatsapp")) {
                blockedApp = true;
            } else {
                // Packages outside the fixed list fall back to the PackageWhitelist set; an empty
                // set or a package not in it leaves blockedApp false.
                HashSet<String> whitelist = PackageWhitelist.getInstance().packages;
                if (!whitelist.isEmpty() && !TextUtils.isEmpty(packageName) && whitelist.contains(packageName)) {
                    blockedApp = true;
                } else {
                    blockedApp = false;
                }
            }
        } else {
            blockedApp = false;
        }
        StatisticSwitch.getInstance();
        // Runs after blockedApp is settled and before the sticker/theme check; it updates
        // LanguageSupport.supported for this field and locale.
        LanguageSupport.update(src, editorInfo);
        updateStickerThemeFlag(editorInfo);

        // True only when the field belongs to this keyboard's own package; a null package gives
        // false.
        isOwnApp = editorInfo.packageName != null
                && editorInfo.packageName.equals(AppContext.getInstance().getPackageName());
        if (src.contains("th") || src.contains("uk") || src.contains("ru") || src.contains("ar")
                || src.contains("mr_IN") || src.contains("hi") || src.contains("ta_IN") || src.contains("bn_IN")
                || src.contains("ml_IN")) {
        }

        type = InputTypeUtils.helper.getImeType(editorInfo);
        boolean isIntercept = com.android.inputmethod.latin.utils.EditorInfoChecks.isPasswordInput(editorInfo.inputType)
                || com.android.inputmethod.latin.utils.EditorInfoChecks.isVisiblePasswordInput(editorInfo.inputType)
                || com.android.inputmethod.latin.utils.EditorInfoChecks.isHiddenPasswordInput(editorInfo.inputType);
        // After this negation isIntercept is true only when all three EditorInfoChecks checks above are false.
        isIntercept = !isIntercept;
        // Types 1, 2, 4, 5, 6, 7 and 8 are excluded, so 0, 3 and any other value pass. Example:
        // type 3 in a plain text field gives true, while type 0 with a visible password input
        // gives false through isIntercept.
        isSupportedInput = type != 1
                && type != 6
                && type != 8
                && type != 2
                && type != 5
                && type != 4
                && type != 7
                && isIntercept;

        String currentPackageName = editorInfo.packageName;
        // Reset first so a chat flag from the previous field never carries over.
        isChatInputField = false;
        // Only an exact match of package and whole inputType value counts; the same app with any
        // other inputType bits stays false.
        if ("com.whatsapp".equals(currentPackageName) && editorInfo.inputType == 180225) {
            isChatInputField = true;
        }
        if ("com.facebook.orca".equals(currentPackageName) && editorInfo.inputType == 147457) {
            isChatInputField = true;
        }

        "com.facebook.orca".equals(currentPackageName);

        if (!TextUtils.isEmpty(currentPackageName)
                && !(currentPackageName.equals("com.whatsapp")
                || currentPackageName.equals("com.facebook.orca")
                || currentPackageName.equals("com.facebook.lite")
                || currentPackageName.equals("com.twitter.android")
                || currentPackageName.equals("com.facebook.katana")
                || currentPackageName.equals("com.instagram.android")
                || currentPackageName.equals("com.android.mms")
                || currentPackageName.equals("com.snapchat.android")
                || currentPackageName.equals("com.google.android.youtube")
                || currentPackageName.equals("com.viber.voip")
                || currentPackageName.equals("com.gbwhatsapp")
                || currentPackageName.equals("com.android.vending")
                || currentPackageName.equals("com.samsung.android.messaging")
                || currentPackageName.equals("com.bbm")
                || currentPackageName.equals("com.zing.zalo")
                || currentPackageName.equals("com.facebook.mlite")
                || currentPackageName.equals("org.telegram.messenger")
                || currentPackageName.equals("com.imo.android.imoim")
                || currentPackageName.equals("jp.naver.line.android")
                || currentPackageName.equals("kik.android")
                || currentPackageName.equals("com.zhiliaoapp.musically")
                || currentPackageName.equals("com.google.android.apps.messaging")
                || currentPackageName.equals("com.verizon.messaging.vzmsgs")
                || currentPackageName.equals("com.narvii.amino.master")
                || currentPackageName.equals("com.bsb.hike")
                || currentPackageName.equals("kik.android")
                || currentPackageName.equals("com.skype.raider")
                || currentPackageName.equals("com.soundcloud.android")
                || currentPackageName.equals("com.tencent.mm")
                || currentPackageName.equals("com.pinterest")
                || currentPackageName.equals("com.spotify.music"))) {
            currentPackageName.equals(AppContext.getContext().getPackageName());
        }

        type = InputTypeUtils.helper.getImeType(editorInfo);
        if (!TextUtils.isEmpty(currentPackageName)
                && (type == 0
                || type == 3)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isOwnAppField(editorInfo)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.hintAsksForEmail(editorInfo)
                && !currentPackageName.equals("com.facebook.katana")
                && !currentPackageName.equals("com.facebook.orca")
                && !currentPackageName.equals("com.facebook.lite")
                && !currentPackageName.equals("com.twitter.android")
                && !currentPackageName.equals("com.instagram.android")
                && !currentPackageName.equals("com.android.mms")
                && !currentPackageName.equals("com.snapchat.android")
                && !currentPackageName.equals("com.viber.voip")
                && !currentPackageName.equals("com.gbwhatsapp")
                && !currentPackageName.equals("com.WhatsApp2Plus")
                && !currentPackageName.equals("com.android.vending")
                && !currentPackageName.equals("com.samsung.android.messaging")
                && !currentPackageName.equals("com.bbm")
                && !currentPackageName.equals("com.zing.zalo")
                && !currentPackageName.equals("com.facebook.mlite")
                && !currentPackageName.equals("org.telegram.messenger")
                && !currentPackageName.equals("com.imo.android.imoim")
                && !currentPackageName.equals("jp.naver.line.android")
                && !currentPackageName.equals("kik.android")
                && !currentPackageName.equals("com.zhiliaoapp.musically")
                && !currentPackageName.equals("com.google.android.apps.messaging")
                && !currentPackageName.equals("com.verizon.messaging.vzmsgs")
                && !currentPackageName.equals("com.narvii.amino.master")
                && !currentPackageName.equals("com.bsb.hike")
                && !currentPackageName.equals("com.bsb.hike")
                && !currentPackageName.equals("com.skype.raider")
                && !currentPackageName.equals("com.tencent.mm")
                && !currentPackageName.equals("com.pinterest")
                && !currentPackageName.equals("com.spotify.music")) {
            currentPackageName.equals(AppContext.getContext().getPackageName());
        }

        // Assigned in both branches, so an empty package or any package outside these eight always
        // gives false.
        if (!TextUtils.isEmpty(currentPackageName)
                && (currentPackageName.equals("com.android.chrome")
                || currentPackageName.equals("com.sec.android.app.sbrowser")
                || currentPackageName.equals("com.android.browser")
                || currentPackageName.equals("com.uc.browser.en")
                || currentPackageName.equals("com.UCMobile.intl")
                || currentPackageName.equals("com.opera.mini.native")
                || currentPackageName.equals("com.android.vending")
                || currentPackageName.equals("de.androidpit.app"))
        ) {
            isBrowserApp = true;
        } else {
            isBrowserApp = false;
        }

        // Read fresh from the app resources' configuration, so rotation is picked up on the next
        // onStartInput rather than the passed context's.
        final int ideaType = InputTypeUtils.helper.getImeType(editorInfo);
        final boolean isLandscape = AppContext.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Suggestions need ime type 0 or 3, all listed EditorInfoChecks checks false, portrait orientation and
        // no active emoji search. Landscape always turns them off.
        if ((ideaType == 0
                || ideaType == 3)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isOwnAppField(editorInfo)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isHiddenPasswordInput(editorInfo.inputType)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isVisiblePasswordInput(editorInfo.inputType)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isOnLockScreen(context, editorInfo)
                && !com.android.inputmethod.latin.utils.EditorInfoChecks.isSearchField(editorInfo)
                && !isLandscape
                && !InputViewSwitcher.INSTANCE.isLorneLioActive()) {
            suggestionsEnabled = true;
        } else {
            suggestionsEnabled = false;
        }

        // Type 1 is also one of the types that makes isSupportedInput false, so a special field is
        // never a supported input.
        isSpecialField = InputTypeUtils.helper.getImeType(editorInfo) == 1;

        // Must run after the package is known; it overwrites showSymbolsBar from scratch.
        updateSuggestionFlags(editorInfo);

        // Computed last; true when either the inputType marks an email or subject field or the
        // hint asks for an email, even if the type tests above failed.
        isEmailField = com.android.inputmethod.latin.utils.EditorInfoChecks.isEmailOrSubjectInput(editorInfo.inputType)
                || com.android.inputmethod.latin.utils.EditorInfoChecks.hintAsksForEmail(editorInfo);
    }

    /**
     * showSymbolsBar starts false, so a null EditorInfo or a package outside the three listed
     * leaves it false. The later preference step uses &=, so it can only clear the flag and never
     * set it.
     */
    public static void updateSuggestionFlags(EditorInfo editorInfo) {
        String[] hintsList = HintUtils.hintList;
        showSymbolsBar = false;
        if (editorInfo != null) {
            String packageName = editorInfo.packageName;
            if ("com.instagram.android".equals(packageName)
                    || "com.twitter.android".equals(packageName)
                    || "com.narvii.amino.master".equals(packageName)) {
                // The email-hint test only blocks the first and third listed packages; for the
                // second package an email hint does not matter.
                if (!com.android.inputmethod.latin.utils.EditorInfoChecks.isOwnAppField(editorInfo)
                        && !com.android.inputmethod.latin.utils.EditorInfoChecks.isHiddenPasswordInput(editorInfo.inputType)
                        && !com.android.inputmethod.latin.utils.EditorInfoChecks.isUriInput(editorInfo.inputType)
                        && (!com.android.inputmethod.latin.utils.EditorInfoChecks.hintAsksForEmail(editorInfo)
                        || (!packageName.equals("com.instagram.android")
                        && !packageName.equals("com.narvii.amino.master")))) {
                    // For the first listed package the field must also have imeOptions other than
                    // IME_ACTION_NONE; the null test cannot hit here because the package already
                    // matched a literal.
                    if (packageName == null || !packageName.equals("com.instagram.android")
                            || editorInfo.imeOptions != EditorInfo.IME_ACTION_NONE) {
                        // A field of the first listed package whose hint equals the
                        // instagram_hint_text resource falls into the empty branch and stays
                        // without the bar.
                        if (TextUtils.equals(packageName, "com.instagram.android")
                                && TextUtils.equals(AppResources.appContext.getString(R.string.instagram_hint_text), editorInfo.hintText)) {
                        } else {
                            showSymbolsBar = true;
                        }

                    }
                }

            }
        }

        // If the field supports hashtags and the hashtag page switch is on (its default comes from
        // EmotionFlavorConfig), the symbols-bar preference is not consulted. Otherwise
        // key_show_symbols_bar_switch, default true, must also be on. Example: a listed package
        // with that preference off ends with showSymbolsBar false.
        if (!HintUtils.isHashtagSupported(editorInfo)
                || !PrefUtils.getBoolean(
                AppResources.appContext,
                "key_hashtag_suggestion_page_switch",
                EmotionFlavorConfig.HASHTAG_SUGGESTION_PAGE_LOCAL_SWITCH)) {
            showSymbolsBar &= PrefUtils.getBoolean(
                    AppContext.getInstance(),
                    "key_show_symbols_bar_switch",
                    true);
        }
    }

    /**
     * Reads editorInfo.packageName without a null check, so callers must pass a non-null
     * EditorInfo, as onStartInput does.
     */
    public static void updateStickerThemeFlag(EditorInfo editorInfo) {
        String packageName = editorInfo.packageName;
        // Uses contains, not equals: any package holding the prefix followed by sticker, emoji or
        // theme anywhere matches, including ones with more segments after it.
        if (packageName != null
                && (packageName.contains(StatisticConstants.prefix + "sticker")
                || packageName.contains(StatisticConstants.prefix + "emoji")
                || packageName.contains(StatisticConstants.prefix + "theme"))) {
            stickerOrThemeApp = true;
        } else {
            stickerOrThemeApp = false;
        }
    }

    /**
     * Assumes the current package name is non-null; startsWith lets any package beginning with
     * this prefix match.
     */
    @Override
    public boolean isGrowtopia() {
        final String pkg = InputViewSwitcher.INSTANCE.getCurrentPackageName();
        return pkg.startsWith("com.rtsoft.growtopia");
    }

    /**
     * Returns the value from the last onStartInput, which is stale if a new field started without
     * that call.
     */
    @Override
    public boolean isSpecialField() {
        return isSpecialField;
    }

    @Override
    public boolean isEmailField() {
        return isEmailField;
    }

    @Override
    public boolean isStatisticEnabled() {
        StatisticSwitch.getInstance();
        // Returns the state last written by LanguageSupport.update during onStartInput.
        return LanguageSupport.supported;
    }

}
