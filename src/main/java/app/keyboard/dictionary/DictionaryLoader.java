/*
 * Drives a native input engine (Ime) for one language tag and keeps its dictionaries and keyboard
 * geometry current. The constructor loads the native library once per process and registers the
 * engine callback. The reload methods compare the current mixed-language id with currentLocale. On
 * a change they unload everything and rebuild the set of base, extra and mini or super-mini
 * dictionaries. loadedDictIds records which locale ids are already loaded so repeats are skipped.
 * updateKeyboardLayout builds the current layout and hands key hit boxes and keyboard size to the
 * engine and, when opened, the Chinese engine. releaseSession tears the session and engines down;
 * most instance methods return early while ime or session is null.
 */
package app.keyboard.dictionary;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.WorkerThread;

import com.android.inputmethod.keyboard.Key;

import com.config.KeyboardDataFlavorConfig;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.dictionary.engine.ChineseIme;
import com.brirevel.kb.dictionary.engine.Ime;
import com.brirevel.kb.dictionary.manager.DictionaryUtils;
import com.brirevel.kb.latin.CNMgr;
import com.brirevel.kb.util.DebugFlags;
import com.brirevel.kb.util.ExtraUtils;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.SplitKeyboardUtils;

import display.DensityUtils;
import helper.FileUtil;
import ih.PanelToggleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import appcore.App;
import language.EmotionConfigUtil;
import device.DeviceChecker;
import app.debug.ServerEnvironment;
import app.errorlog.ExceptionReporter;
import floating.FloatingController;
import app.tasks.AppContext;
import com.minovik.business.AppGlobals;

import theme.ConfigItem;
import theme.ThemeManager;

import qk.SoftKeyBar;
import keyboard.FuzzyLayoutState;
import app.keyboard.layout.InputTypeUtils;
import app.keyboard.layout.KeyboardLayout;
import app.keyboard.layout.KeyboardSwitcher;
import language.LanguageChecker;
import manager.SessionManager;
import panel.ExtraPanel;
import app.skin.util.PrefUtils;
import screen.ScreenUtils;
import session.AccountSession;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;

public final class DictionaryLoader extends BaseDictionary {
    /**
     * Shared by every instance; it stays false after a failed load, so the next constructor tries
     * loading the library again.
     */
    public static boolean nativeLoaded = false;
    /**
     * The engine instance; null means no engine, and the load and layout methods then do nothing.
     */
    public Ime ime;
    /**
     * The mixed-language id that the dictionaries were last loaded for; the reload methods compare
     * against it to decide whether to unload and rebuild.
     */
    public String currentLocale;
    public Ime.Session session;
    /**
     * Locale ids already loaded into the engine; the load methods check it before loading, and a
     * rebuild resets it to just the base language id.
     */
    public ArrayList<Integer> loadedDictIds = new ArrayList<>();
    public final String languageTag;
    public boolean candidatePrepared;
    public final Rect keyboardBounds = new Rect();
    /**
     * Overwritten from getCandidateCount after each full dictionary rebuild.
     */
    public int candidateCount = 5;
    /**
     * Set once a mini dictionary loads; while true, loadSuperMiniDictionary loads nothing.
     */
    public boolean miniDictLoaded = false;
    public boolean superMiniFlagUnused = false;
    public boolean fuzzyFlagUnused = false;

    public DictionaryLoader(String languageTag) {
        this.candidatePrepared = false;
        this.languageTag = languageTag;
        // Swaps in a fresh empty pending list in DictionaryListCache for this loader.
        ArrayList oldList = DictionaryListCache.pendingList;
        DictionaryListCache.pendingList = new ArrayList();
        // the native engine library is loaded once per process
        if (!nativeLoaded) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch; only
            // that case is also sent to statistics.
            try {
                System.loadLibrary("preff_ime");
                nativeLoaded = true;
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/dictionary/LatinDictionary", "loadLib", e);
                nativeLoaded = false;
            } catch (UnsatisfiedLinkError e2) {
                ExceptionReporter.report("com/brirevel/kb/dictionary/LatinDictionary", "loadLib", e2);
                StatisticReporter.report(100743, null);
                nativeLoaded = false;
            }
        }
        // Registered even when the library failed to load.
        Ime.setEventListener(new DictionaryCallbackImpl());
    }
    /**
     * Returns null instead of calling into native code when the library isn't loaded.
     */
    public static String getSessionKey(boolean isAdded) {
        return !nativeLoaded ? null : Ime.getSessionKey(isAdded);
    }
    /**
     * Special languages get 15 candidates, except "ur-abc" which gets 20. "ko" gets 30; zh_CN,
     * zh_HK, zh_TW and ja_JP get 1000; everything else gets 5. For example, "en" gives 5 and
     * "zh_TW" gives 1000.
     */
    public static int getCandidateCount(String str) {
        if (LanguageChecker.isSpecialLanguage(str)) {
            if ("ur-abc".equals(str)) {
                return 20;
            }
            return 15;
        } else if ("ko".equals(str)) {
            return 30;
        } else {
            if (!"zh_CN".equals(str) && !"zh_HK".equals(str) && !"zh_TW".equals(str)) {
                return "ja_JP".equals(str) ? 1000 : 5;
            }
            return 1000;
        }
    }
    /**
     * Reads the engine switches from preferences and packs them into one int. That int is
     * reported, stored in the app's ImeConfig and passed to Ime.setSwitch.
     */
    public static void updateSwitchStatus() {
        int bdlSwitch = PrefUtils.getInt(App.getContext(), 0, "key_bdl_switch_status");
        int hiAbcStatus = PrefUtils.getInt(App.getContext(), 0, "key_hi_abc_status");
        int mmDictStatus = PrefUtils.getInt(App.getContext(), 0, "key_mm_dict_status");
        int predictStrategy = PrefUtils.getInt(App.getContext(), 0, "key_ime_predict_strategy");
        ConfigItem configItem = ThemeManager.getInstance().currentTheme;
        // pack the engine switches into a single bit mask
        int code = bdlSwitch | 2 | hiAbcStatus << 4 | mmDictStatus << 6 | predictStrategy << 7 | (ThemeManager.isEnabled(configItem) ? 1 : 0) << 5;
        // Preferences ime_switch_9..ime_switch_16 land on bits 8..15. For example, only
        // ime_switch_9 on, with everything else zero, gives 2 | 256 = 258.
        for (int i = 9; i <= 16; i++) {
            code |= (PrefUtils.getBoolean(App.getContext(), "ime_switch_" + i, false) ? 1 : 0) << (i - 1);
        }
        if (DebugFlags.enabled) {
            Integer.toBinaryString(code);
        }
        StatisticReporter.reportInt(201144, code);
        App.Holder.INSTANCE.getImeConfig().switchFlags = code;
        Ime.setSwitch(code);
    }

    /**
     * Skips everything when there is no session or when the "EMOJIT" dictionary is loaded. A null
     * mixed-language id counts as "".
     */
    public final void reloadMiniDictionary() {
        if (this.session == null || this.loadedDictIds.contains(LocaleIdMap.getLocaleId("EMOJIT"))) {
            return;
        }
        String languagesKey = EmotionConfigUtil.getMixedLanguageId();
        if (languagesKey == null) {
            languagesKey = "";
        }
        // Same as a negated equals: a rebuild happens only when the mixed-language id differs from
        // the last one loaded.
        if (true ^ languagesKey.equals(this.currentLocale)) {
            this.ime.unloadAllDictionary();
            this.loadedDictIds.clear();
            // The base language id goes in first, so the load methods treat it as present and
            // never load it as an extra dictionary.
            this.loadedDictIds.add(Integer.valueOf(LocaleIdMap.getLocaleId(this.languageTag)));
            // Cleared here; loadMiniDictionary sets it again if it picks a mini dictionary.
            PrefUtils.putBoolean(App.getContext(), "key_user_with_mini_dic_in", false);
            String[] languages = EmotionConfigUtil.getMixedLanguageIds();
            // With mixed languages, each one goes through loadUserDictionary; otherwise only the
            // base language's mini dictionary is tried.
            if (languages != null) {
                for (String str2 : languages) {
                    loadUserDictionary(str2);
                }
            } else {
                loadMiniDictionary(this.languageTag);
            }
            this.currentLocale = languagesKey;
            this.candidateCount = getCandidateCount(this.languageTag);
            return;
        }
        // Same id as before: only the mini dictionary is retried, and loadMiniDictionary itself
        // skips an id already in loadedDictIds.
        if (DictionaryUtils.isMiniDictEnabled(this.languageTag)) {
            loadMiniDictionary(this.languageTag);
        }
    }

    /**
     * Same rebuild flow as reloadMiniDictionary but for the super-mini dictionary, and without the
     * "EMOJIT" check.
     */
    public final void reloadSuperMiniDictionary() {
        if (this.session == null) {
            return;
        }
        String languagesKey = EmotionConfigUtil.getMixedLanguageId();
        if (languagesKey == null) {
            languagesKey = "";
        }
        if (true ^ languagesKey.equals(this.currentLocale)) {
            this.ime.unloadAllDictionary();
            this.loadedDictIds.clear();
            this.loadedDictIds.add(Integer.valueOf(LocaleIdMap.getLocaleId(this.languageTag)));
            PrefUtils.putBoolean(App.getContext(), "key_user_with_super_mini_dic_in", false);
            String[] languages = EmotionConfigUtil.getMixedLanguageIds();
            if (languages != null) {
                for (String str : languages) {
                    if (this.ime != null) {
                        // A mixed language equal to the base tag only gets the super-mini
                        // dictionary. One with a different base language is first loaded as an
                        // extra dictionary, then gets a super-mini attempt. One sharing the base
                        // language but with a different tag loads nothing.
                        if (TextUtils.equals(this.languageTag, str)) {
                            loadSuperMiniDictionary(this.languageTag);
                        } else if (!TextUtils.equals(DictionaryUtils.getBaseLanguage(this.languageTag), DictionaryUtils.getBaseLanguage(str))) {
                            String s = DictionaryUtils.getDictionaryPath(str);
                            this.ime.loadExtraDictionary(LocaleIdMap.getLocaleId(str), s, s);
                            loadSuperMiniDictionary(str);
                        }
                    }
                }
            } else {
                loadSuperMiniDictionary(this.languageTag);
            }
            this.currentLocale = languagesKey;
            this.candidateCount = getCandidateCount(this.languageTag);
            return;
        }
        if (DictionaryUtils.isMiniDictEnabled(this.languageTag)) {
            loadSuperMiniDictionary(this.languageTag);
        }
    }

    /**
     * The session is destroyed through the engine, so this must run before ime.destroy() and
     * before ime is cleared.
     */
    public final void releaseSession() {
        if (this.ime != null && this.session != null) {
            this.ime.destroySession(this.session);
            this.session = null;
        }
        Ime ime = this.ime;
        if (ime != null) {
            ime.destroy();
        }
        this.ime = null;
        // The Chinese manager is closed and its flags reset only if it was opened, so a second
        // release doesn't close it again.
        if (CNMgr.isOpened) {
            CNMgr.close();
            CNMgr.isLoaded = false;
            CNMgr.isOpened = false;
            ChineseIme.sessionClose();
        }
        this.candidatePrepared = false;
    }

    /**
     * For the base tag itself, only its mini dictionary is tried. A tag with the same base
     * language as this loader loads nothing. A different base language is recorded, loaded as an
     * extra dictionary using the same path for both path arguments, then given a mini dictionary
     * attempt.
     */
    public final void loadUserDictionary(String userDictionary) {
        if (this.ime == null) {
            return;
        }
        String str = this.languageTag;
        if (TextUtils.equals(str, userDictionary)) {
            loadMiniDictionary(str);
        } else if (TextUtils.equals(DictionaryUtils.getBaseLanguage(str), DictionaryUtils.getBaseLanguage(userDictionary))) {
        } else {
            String s = DictionaryUtils.getDictionaryPath(userDictionary);
            this.loadedDictIds.add(Integer.valueOf(LocaleIdMap.getLocaleId(userDictionary)));
            this.ime.loadExtraDictionary(LocaleIdMap.getLocaleId(userDictionary), s, s);
            loadMiniDictionary(userDictionary);
        }
    }

    /**
     * Chooses the mini dictionary by the device region through DictionaryUtils.miniDictByArea. In
     * debug builds the region choice is replaced by "miniIN" when the force preference is on, and
     * by "mini_sw" otherwise.
     */
    public final void loadMiniDictionary(String str) {
        if (!DictionaryUtils.isMiniDictEnabled(str)) {
            return;
        }
        String area = PanelToggleListener.getRegion(App.getContext());
        String str2 = DictionaryUtils.miniDictByArea.get(area);
        if (ServerEnvironment.isDebug()) {
            if (PrefUtils.getBoolean(App.getContext(), "key_debug_user_with_mini_dic_in_force", false)) {
                str2 = "miniIN";
            } else {
                str2 = "mini_sw";
            }
        }
        if (this.loadedDictIds.contains(LocaleIdMap.getLocaleId(str2))) {
            return;
        }
        // An empty name loads nothing. The preference flag is set before the engine load, so it
        // stays true even if loadExtraDictionary returns false.
        if (!TextUtils.isEmpty(str2)) {
            PrefUtils.putBoolean(App.getContext(), "key_user_with_mini_dic_in", true);
            int localeId = LocaleIdMap.getLocaleId(str2);
            Ime ime = this.ime;
            if (ime != null) {
                boolean loadExtraDictionary = ime.loadExtraDictionary(localeId, DictionaryUtils.getDictionaryPath(str2), DictionaryUtils.getDictionaryPath(str2));
                if (loadExtraDictionary && str2 != null) {
                    // The file marked used is sys.dic under the lowercased dictionary path; the
                    // id, the flag and the statistics are recorded only after a successful load.
                    FileUtil.markUsed(DictionaryUtils.getDictionaryPath(str2.toLowerCase()) + File.separator + "sys.dic");
                    this.loadedDictIds.add(Integer.valueOf(localeId));
                    this.miniDictLoaded = true;
                    StatisticReporter.report(101073, str);
                    StatisticReporter.report(201099, area + "|" + str2);
                }
            }
        }
    }

    /**
     * Loads "superminiIN" at most once per rebuild, and only while no mini dictionary has loaded
     * and mini dictionaries are enabled for the language.
     */
    public final void loadSuperMiniDictionary(String str) {
        if (this.loadedDictIds.contains(LocaleIdMap.getLocaleId("superminiIN"))) {
            return;
        }
        if (!this.miniDictLoaded && DictionaryUtils.isMiniDictEnabled(str)) {
            String currentArea = PrefUtils.getString(App.getContext(), "key_current_area", "");
            // Needs either the debug force preference in a debug build or a stored current area of
            // exactly "IN".
            if ((ServerEnvironment.isDebug() && PrefUtils.getBoolean(App.getContext(), "key_debug_user_with_super_mini_dic_in_force", false)) || TextUtils.equals(currentArea, "IN")) {
                PrefUtils.putBoolean(App.getContext(), "key_user_with_super_mini_dic_in", true);
                int localeId = LocaleIdMap.getLocaleId("superminiIN");
                Ime ime = this.ime;
                if (ime != null) {
                    boolean loadExtraDictionary = ime.loadExtraDictionary(localeId, DictionaryUtils.getDictionaryPath("superminiIN"), DictionaryUtils.getDictionaryPath("superminiIN"));
                    if (loadExtraDictionary) {
                        FileUtil.markUsed(DictionaryUtils.getDictionaryPath("superminiin") + File.separator + "sys.dic");
                        this.loadedDictIds.add(Integer.valueOf(localeId));
                        StatisticReporter.report(101072, str);
                    }
                }
            }
        }
    }

    /**
     * Builds the current subtype's keyboard with a blank EditorInfo. Every key with a defined
     * character code goes to the engine, together with the layout id flags and the keyboard width
     * and height. The Chinese engine gets only letter keys. The fuzzy-layout state is refreshed
     * last.
     */
    @WorkerThread
    public final void updateKeyboardLayout() {
        ArrayList arrayList;
        int i;
        if (this.ime == null) {
            Thread.currentThread().getId();
            return;
        }
        // A non-null list marks that the Chinese engine will also get keys, and it widens the
        // layout built below by the extra panel width.
        if (CNMgr.isSupported() && !CNMgr.isDisabled) {
            arrayList = new ArrayList();
       } else {
        arrayList = null;
       }
        App.getContext();
        AppContext appContext = AppContext.getInstance();
        InputTypeUtils.Builder builder = new InputTypeUtils.Builder(appContext, new EditorInfo());
        boolean numberRowEnabled = AppContext.getInstance().settings.keyboard.numberRowEnabled;
        int i2 = KeyboardHeight.getKeyboardWidth(appContext);
        if (arrayList != null) {
            i2 += ExtraPanel.getExtraWidth();
        }
        int j = KeyboardHeight.getKeyboardHeight(appContext);
        InputTypeUtils.Params params = builder.params;
        params.keyboardWidth = i2;
        params.keyboardHeight = j;
        boolean splitKeyboard = SplitKeyboardUtils.canShowSplit();
        boolean extraActive = ExtraUtils.isActive();
        builder.setSubtype(EmotionConfigUtil.getCurrentSubtype(), splitKeyboard, extraActive);
        builder.setVoiceInputEnabled(false);
        params.numberRowEnabled = numberRowEnabled;
        params.previewEnabled = true;
        params.numberRowVisible = numberRowEnabled;
        builder.applyDefaults();
        builder.setInputOptions(EmotionConfigUtil.getMixedLanguageIds());
        // Set false last, after applyDefaults and setInputOptions, so neither of those calls can
        // leave it set.
        params.splitEnabled = false;
        InputTypeUtils layoutSet = builder.build();
        InputViewSwitcher inputViewSwitcher = InputViewSwitcher.INSTANCE;
        KeyboardSwitcher keyboardSwitcher = inputViewSwitcher.keyboardController;
        // Stays 0 when there is no switcher or current keyboard, so getKeyboard receives element
        // id 0.
        int i3 = 0;
        if (keyboardSwitcher != null) {
            KeyboardLayout current = keyboardSwitcher.getCurrentKeyboard();
            if (current != null) {
                i3 = current.layoutSet.elementId;
                // only element ids in the 100001..100100 range are kept
                if (i3 != 0 && (i3 <= 100000 || i3 > 100100)) {
                    i3 = 0;
                }
            }
        }
        KeyboardLayout keyboard = layoutSet.getKeyboard(i3, false);
        List<Key> list = keyboard.keys;
        ArrayList arrayList2 = new ArrayList();
        for (int i4 = 0; i4 < list.size(); i4++) {
            Key keyboardKey = list.get(i4);
            // Keys whose code isn't a defined Unicode character are dropped. For example, a
            // negative code fails Character.isDefined.
            if (Character.isDefined(keyboardKey.getCode())) {
                arrayList2.add(new Key(keyboardKey.getCode(), keyboardKey.hitBox, keyboardKey.getLabel()));
                if (arrayList != null) {
                    int code = keyboardKey.getCode();
                    // the Chinese engine only gets the 'a'..'z' keys
                    if (code >= 97 && code <= 122) {
                        // The engine key carries both the hit box and the visual rect. For
                        // example, x=10, y=20, width 30, height 40 gives Rect(10, 20, 40, 60).
                        arrayList.add(new com.brirevel.kb.dictionary.engine.Key(keyboardKey.getCode(), keyboardKey.hitBox, new Rect(keyboardKey.getX(), keyboardKey.getY(), keyboardKey.getX() + keyboardKey.getWidth(), keyboardKey.getY() + keyboardKey.getHeight()), keyboardKey.getLabel()));
                    }
                }
            }
        }
        Key[] keyArr = new Key[arrayList2.size()];
        arrayList2.toArray(keyArr);
        if (DebugFlags.enabled) {
            Arrays.toString(keyArr);
        }
        this.keyboardBounds.setEmpty();
        // The engine width starts from the full screen width, not the width used to build the
        // layout; i2 is reassigned below.
        int c2 = ScreenUtils.getScreenWidth(App.getContext());
        // In landscape the compact height applies while floating or while the soft key bar shows.
        // Tablets and large screens get ten percent more, for example 500 becomes 550. Portrait
        // uses getPortraitHeight.
        if (DensityUtils.isLandscape(App.getContext())) {
            KeyboardHeight.update(App.getContext());
            boolean largeScreen = KeyboardHeight.isLargeScreen();
            if (!FloatingController.getInstance().isFloating() && !SoftKeyBar.instance.isShowing()) {
                i = KeyboardHeight.landscapeHeight;
            } else {
                i = KeyboardHeight.landscapeCompactHeight;
            }
            if (DeviceChecker.isTablet(AppGlobals.context) || largeScreen) {
                i = (int) (i * 1.1f);
            }
        } else {
            i = KeyboardHeight.getPortraitHeight(App.getContext());
        }
        String layoutName = EmotionConfigUtil.getLayoutName(EmotionConfigUtil.getCurrentSubtype());
        HashMap hashMap = KeyboardLayoutIds.LAYOUT_IDS;
        // Layout names not in KeyboardLayoutIds give id 0.
        int intValue = hashMap.containsKey(layoutName) ? ((Integer) hashMap.get(layoutName)).intValue() : 0;
        // Bit 31 marks the number row, and bit 30 marks a custom theme or compact mode. For
        // example, QWERTY (45) with the number row on becomes 45 | 0x80000000.
        if (AppContext.getInstance().settings.keyboard.numberRowEnabled) {
            intValue |= Integer.MIN_VALUE;
        }
        if (ThemeManager.getInstance().isCustomTheme() || ((AccountSession) SessionManager.getInstance().accountSession).isCompactMode()) {
            intValue |= 1073741824;
        }
        // One-handed mode subtracts sidePaddingRatio of the screen width from each side. Padded
        // mode subtracts 7.9% from each side: 1080 gives (int) 85.32 = 85, so 1080 - 170 = 910.
        if (((AccountSession) SessionManager.getInstance().accountSession).isOneHandedMode()) {
            int i6 = (int) (c2 * KeyboardUtil.sidePaddingRatio);
            i2 = c2 - (i6 * 2);
        } else {
            i2 = c2;
            if (((AccountSession) SessionManager.getInstance().accountSession).isPaddedMode()) {
                double d2 = c2;
                int i7 = (int) (d2 * 0.079d);
                i2 = c2 - (i7 * 2);
            }
        }
        this.ime.setKeyboardLayout(intValue, keyArr, i2, i);
        // The Chinese engine gets layout id 0 and the screen width plus the extra panel width,
        // with the same height. This happens only when it is opened.
        if (CNMgr.isSupported() && !CNMgr.isDisabled && arrayList != null) {
            com.brirevel.kb.dictionary.engine.Key[] keyArr2 = new com.brirevel.kb.dictionary.engine.Key[arrayList.size()];
            int c3 = ScreenUtils.getScreenWidth(App.getContext());
            com.brirevel.kb.dictionary.engine.Key[] keyArr3 = (com.brirevel.kb.dictionary.engine.Key[]) arrayList.toArray(keyArr2);
            int b2 = ExtraPanel.getExtraWidth() + c3;
            if (CNMgr.isOpened) {
                CNMgr.chineseIme.setKeyboardLayout(0, keyArr3, b2, i);
            }
        }
        boolean hasFuzzyLayout = this.ime.hasFuzzyLayout();
        FuzzyLayoutState.hasFuzzyLayout = hasFuzzyLayout;
        boolean h = ((AccountSession) SessionManager.getInstance().accountSession).isOneHandedMode();
        boolean z = KeyboardDataFlavorConfig.NEED_INTERCEPT_IME_IN_LAND;
        // Fuzzy input is off in one-handed mode, and off in landscape when
        // NEED_INTERCEPT_IME_IN_LAND is set; otherwise it is on.
        FuzzyLayoutState.fuzzyEnabled = !h ? !z || !DensityUtils.isLandscape(AppContext.getContext()) : false;
        FuzzyLayoutState.fuzzyKeys = this.ime.getFuzzyLayout();
        if (this.ime != null && DebugFlags.enabled) {
            this.ime.hasFuzzyLayout();
        }
    }
}
