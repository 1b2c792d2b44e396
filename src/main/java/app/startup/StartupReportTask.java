/*
 * Runs the app's start-up reporting and refresh work as a single Runnable, mostly by reading
 * preferences, KeyValueStore and static singletons and passing the values to StatisticReporter,
 * CountStatistics and StatisticEvent. A block gated by the current UTC day, stored under
 * key_skin_information, reports theme, emoji style, stickers, language, dictionaries, permissions,
 * feature switches, font size and SIM state, then calls DailyReporter. A weekly block reports the
 * enabled language list. The remaining steps run on every call: IME selection, dictionary update
 * scheduling, retry of failed uploads, emoji skin fetch, a daily operation upload, worker
 * scheduling, and EventBus loaders that are posted only when their config switches are on. Each
 * period gate writes its new mark before doing the work, so a throw partway through ends that
 * period's work instead of repeating it on the next run.
 */
package app.startup;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;

import androidx.preference.PreferenceManager;

import l2.AppResources;
import app.keyboard.ui.ImageCacheHelper;

import com.android.inputmethod.latin.utils.ImeStatus;
import com.brirevel.kb.util.AppInfoUtil;
import com.config.EmotionFlavorConfig;
import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.bean.CandidateAiConfig;
import com.brirevel.kb.bean.MarketingDialogConfig;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.OperationInfoUploadTask;
import com.brirevel.kb.common.statistic.StatisticEvent;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.common.util.ExternalStrageUtil;
import com.brirevel.kb.dictionary.bean.DictionaryBean;
import com.brirevel.kb.dictionary.manager.DictionaryUtils;
import com.brirevel.kb.egg.EasterEggManager;
import com.brirevel.kb.file.ClearWorker;
import com.brirevel.kb.file.FileScanLog;
import com.brirevel.kb.file.RomScanWorker;
import com.brirevel.kb.inputview.valmevo.predictedsug.PredictedSugManager;
import com.brirevel.kb.inputview.candidate.aiassistant.AiAssistantLoader;
import com.brirevel.kb.minovik.coupon.BusinessCouponManager;
import com.brirevel.kb.minovik.coupon.BusinessCouponRecorder$BusinessCouponBannerSwitch;
import com.brirevel.kb.minovik.cpsbudget.CpsBudgetManager;
import com.brirevel.kb.minovik.cpsbudget.CpsDiversionBubbleManager;
import com.brirevel.kb.predict.StickerPredictManager;
import com.brirevel.kb.skins.customskin.CustomNewSkinDownloadUtil;
import com.brirevel.kb.skins.data.ApkSkinProvider;
import sn.ApkSkinEntry;
import com.brirevel.kb.util.ErrorHandler;
import com.brirevel.kb.util.IconLookup;
import com.brirevel.kb.util.PeriodicTasks;
import com.brirevel.kb.util.RecyclerLookup;
import com.brirevel.kb.voice.VoiceImeUtils;
import com.brirevel.kb.voice.VoiceSDKManager;

import app.tasks.AppContext;
import app.tasks.AppPrefs;
import core.ContextProvider;
import coupon.CouponBannerLoader;
import coupon.CouponDialogLoader;
import cps.CpsBubbleLoader;
import cps.CpsBudgetLoader;
import dailyreport.DailyReporter;
import app.debug.DebugConfig;
import debugstats.DebugCounters;
import app.keyboard.dictionary.DictionaryListCache;
import dictupdate.DictionaryUpdateTask;
import app.emoji2.EmojiBannerLoader;
import emojiskin.CandidateAdapter;
import emojiskin.RecommendPanel;
import app.errorlog.ExceptionReporter;
import app.async.EventBus;
import filemonitor.FileMonitor;
import filemonitor.FileMonitorManager;
import app.mmkv.MmkvEnabler;
import floating.FloatingController;
import utils.CrashReporter;
import com.brirevel.kb.util.DeviceUtils;
import ih.PanelToggleListener;
import ui.InputMediator;
import app.keyboard.ui2.InputViewSwitcher;
import keyboardsettings.KeyboardSettingValues;
import keyboardsettings.KeyboardSettings;
import language.EmotionConfigUtil;
import language.InputLanguage;
import language.LanguageRegistry;
import languages.PrimaryLanguages;
import o3.LocaleUtils;
import marketing.MarketingDialogLoader;
import candidate.menu.VoiceMenuItem;
import monitor.FileMonitorImpl;
import network.NetworkUtils;
import permission.LDHelper;
import predictedsug.PredictedSugLoader;
import app.skin.util.PrefUtils;
import quickcloud.QuickCloudSwitch;
import session.AccountSession;
import settings.CloudSettings;
import app.store.KeyValueStore;
import t9.T9Manager;
import text.StringUtils;
import theme.ThemeManager;
import translate.SupportLangFetcher;
import motor.LinearMotorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only the Context passed in; run reads every other input through static accessors, so the
 * same instance can be run again and each gate decides afresh what to report.
 */
public final class StartupReportTask implements Runnable {
    /**
     * Used for most preference reads and system service lookups; several steps read through
     * AppContext.getInstance() or AppResources.context instead of this field.
     */
    public final Context context;

    public StartupReportTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;
        long currentTime = System.currentTimeMillis();
        long lastSkinReportTime = PrefUtils.getLong(0L, context, "key_skin_information");
        // Integer division truncates to whole days, which gives today's UTC midnight, e.g.
        // 1,700,000,000,000 ms / 86,400,000 = 19675 days, and 19675 × 86,400,000 =
        // 1,699,920,000,000 ms; the daily block runs only when the stored mark differs, which is
        // also the case after the clock is set back across a day.
        long todayStartMillis = currentTime / 86400000 * 86400000;
        if (lastSkinReportTime != todayStartMillis) {
            // The day mark is saved before any reporting, so an exception further down skips the
            // rest of today's report rather than letting the next run repeat it.
            PrefUtils.putLong(todayStartMillis, context, "key_skin_information");
            String skinUid = ThemeManager.getInstance().getThemeId();
            int skinType = ThemeManager.getInstance().getThemeType();
            int emojiStyle = PrefUtils.getInt(context, EmotionFlavorConfig.EMOJI_DEFAULT_STYLE, "key_setting_emoji_style");
            String skinUidForReport;
            // A type-5 theme whose id is in the downloaded custom skin set is reported with prefix
            // 6 instead, e.g. id abc becomes "6:abc"; every other theme, and a type-5 theme whose
            // lookup throws, is sent as "type:id", e.g. "5:abc".
            if (skinType == 5) {
                try {
                    if (CustomNewSkinDownloadUtil.getDownloadedSkinIds().contains(skinUid)) {
                        skinUidForReport = StringUtils.concat("6:", skinUid);
                    } else {
                        skinUidForReport = skinType + ":" + skinUid;
                    }
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/skins/customskin/CustomNewSkinDownloadUtil", "ifContainId", e);
                    e.printStackTrace();
                    skinUidForReport = skinType + ":" + skinUid;
                }
            } else {
                skinUidForReport = skinType + ":" + skinUid;
            }
            StatisticReporter.report(300006, skinUidForReport);
            // The value stored under AbKey_ALL_KeyEnd is read through ContextProvider rather than
            // this.context; when it is empty, event 201243 is skipped, and otherwise the event is
            // tagged with it and carries the same skin string under id.
            String endType = PrefUtils.getString(ContextProvider.getContext(), "AbKey_ALL_KeyEnd", "");
            if (!TextUtils.isEmpty(endType)) {
                StatisticEvent event3 = new StatisticEvent(201243);
                event3.setTag(endType);
                event3.put(skinUidForReport, "id");
                event3.send();
            }
            // Each skin entry's id is counted under 200158; a null list is skipped, and an
            // exception raised inside the loop is logged so the rest of the daily report still
            // runs, though getSkins itself is called outside the try.
            List<ApkSkinEntry> skins = ApkSkinProvider.getSkins();
            try {
                if (skins != null) {
                    for (int i = 0; i < skins.size(); i++) {
                        CountStatistics.count(200158, skins.get(i).id);
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/skins/data/ApkSkinProvider", "reportSkinInformation", e);
                e.printStackTrace();
            }
            // Styles 0 to 4 each map to a fixed label, e.g. 2 is sent as "2:TW" and 0 as "0:ONE";
            // any other stored value sends nothing for 300004.
            if (emojiStyle != 0) {
                if (emojiStyle == 1) {
                    CountStatistics.count(300004, emojiStyle + ":System");
                } else if (emojiStyle == 2) {
                    CountStatistics.count(300004, emojiStyle + ":TW");
                } else if (emojiStyle == 3) {
                    CountStatistics.count(300004, emojiStyle + ":Default");
                } else if (emojiStyle == 4) {
                    CountStatistics.count(300004, emojiStyle + ":ANDROID");
                }
            } else {
                CountStatistics.count(300004, emojiStyle + ":ONE");
            }
            // The sticker box order is a comma-separated id list; String.split drops trailing
            // empty parts and the isEmpty check skips inner ones, so "a,,b," counts a and b, and
            // an empty preference counts nothing.
            String[] categoryIds = PrefUtils.getString(context, "key_sticker_mybox_sort_list", "").split(",");
            for (int i = 0; i < categoryIds.length; i += 1) {
                if (!TextUtils.isEmpty(categoryIds[i])) {
                    CountStatistics.count(200157, categoryIds[i]);
                }
            }
            CountStatistics.count(100360, (String) null);
            CountStatistics.reportInputSettings(context);
            boolean symbolEnabled = PrefUtils.getBoolean(context, "key_symbol_enabled", false);
            // The preference is only the fallback: because && binds tighter than ?:, the
            // KeyValueStore value wins when the store is ready and MmkvEnabler.enabled is set, and
            // the preference value is used otherwise; several switches below are read the same
            // way.
            if (KeyValueStore.isReady() && MmkvEnabler.enabled
                    ? KeyValueStore.getBoolean("key_symbol_enabled", symbolEnabled) : symbolEnabled) {
                CountStatistics.count(200291, (String) null);
            }
            // Walks the nullable chain from the live LatinIME down to its setting values; if any
            // link is missing, for example before the input view has an IME, the four 0/1 counts
            // are skipped instead of being sent with defaults.
            LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
            if (ime != null) {
                InputMediator inputMediator = ime.inputController;
                if (inputMediator != null) {
                    KeyboardSettings keyboardSettings = inputMediator.settings;
                    if (keyboardSettings != null) {
                        KeyboardSettingValues values = keyboardSettings.values;
                        if (values != null) {
                            CountStatistics.count(200903, values.soundEnabled ? 1 : 0);
                            CountStatistics.count(200902, values.vibrationEnabled ? 1 : 0);
                            CountStatistics.count(200904, values.popupEnabled ? 1 : 0);
                            CountStatistics.count(201176, values.autoCapitalizationEnabled ? 1 : 0);
                        }
                    }
                }
            }
            if (VoiceMenuItem.hasVoiceIcon(ThemeManager.getInstance().currentTheme)) {
                CountStatistics.count(200298, PrefUtils.getCurrentVoiceIcon(context));
            }
            VoiceSDKManager.getInstance().getClass();
            String langUid = PrefUtils.getString(context, "key_current_subtype", "en_US");
            InputLanguage language = EmotionConfigUtil.findLanguage(langUid);
            String laguage;
            // An unknown subtype id is reported under 300010 as the id, a bar and every known
            // language id joined by commas, e.g. "xx_YY|en_US,fr"; deleteCharAt removes the
            // trailing comma, or the bar itself when the language list is empty, and the name
            // becomes "unknown".
            if (language != null) {
                laguage = EmotionConfigUtil.getLanguageName(language);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(langUid + "|");
                List<InputLanguage> languageList = EmotionConfigUtil.getAllLanguages();
                int languageCount = languageList.size();
                for (int j = 0; j < languageCount; j += 1) {
                    sb.append(((InputLanguage) languageList.get(j)).id);
                    sb.append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                CountStatistics.count(300010, sb.toString());
                laguage = "unknown";
            }
            // Both counts carry the same name and id pair with different separators; with name N
            // and id en_US they send "N-en_US" and "N&en_US".
            CountStatistics.count(310002, laguage + "-" + langUid);
            CountStatistics.count(310005, laguage + "&" + langUid);
            boolean numberRowEnabled = PrefUtils.getBoolean(context, "key_number_row_enabled", false);
            // Event 300007 is sent only while the number row is on, as "emoji" or "num" depending
            // on num_emoji_bar_show_emoji.
            if (KeyValueStore.isReady() && MmkvEnabler.enabled
                    ? KeyValueStore.getBoolean("key_number_row_enabled", numberRowEnabled) : numberRowEnabled) {
                String str2 = PrefUtils.getBoolean(context, "num_emoji_bar_show_emoji", false) ? "emoji" : "num";
                CountStatistics.count(300007, str2);
            }
            // Only the part before the first underscore is compared, so a subtype en_US matches a
            // first-language entry "en"; a subtype without an underscore is compared whole.
            String currentLan = PrefUtils.getString(context, "key_current_subtype", "en_US").split("_")[0];
            String[] firstLanguages = PrimaryLanguages.firstLanguages;
            // Looks the current language up among the first languages. The break means 100491 is
            // sent at most once.
            for (int i = 0; i < firstLanguages.length; i += 1) {
                if (TextUtils.equals(firstLanguages[i], currentLan)) {
                    CountStatistics.count(100491, (String) null);
                    break;
                }
            }
            // Other areas send neither 300008 nor 300009; for IN with key_language_mixed_input
            // set, each mixed entry sends its ids joined by & plus ",IN", e.g. ids hi and en give
            // "hi&en,IN".
            String areaCode = PrefUtils.getString(context, "key_current_area", "none");
            if (TextUtils.equals(areaCode, "IN")) {
                CountStatistics.count(300008, areaCode);
                if (PrefUtils.getBoolean(context, "key_language_mixed_input", false)) {
                    List<LanguageRegistry> mixedLanguageList = EmotionConfigUtil.getMixedLanguages();
                    int mixedCount = mixedLanguageList.size();
                    for (int i = 0; i < mixedCount; i += 1) {
                        StringBuilder sb2 = new StringBuilder();
                        String[] langArray = mixedLanguageList.get(i).getLanguageIds();
                        int langLength = langArray.length;
                        for (int j = 0; j < langLength; j += 1) {
                            sb2.append(langArray[j]);
                            if (j != langLength - 1) {
                                sb2.append("&");
                            }
                        }
                        sb2.append(",");
                        sb2.append(areaCode);
                        CountStatistics.count(300009, sb2.toString());
                    }
                }
            }
            // 310003 is counted only when no voice IME is available and
            // key_voice_audio_should_shown has been set to false, since the flag defaults to true.
            if (!VoiceImeUtils.isVoiceImeAvailable(context)) {
                VoiceSDKManager.getInstance().getClass();
                VoiceSDKManager.getInstance().getClass();
                if (!PrefUtils.getBoolean(AppContext.getInstance(), "key_voice_audio_should_shown", true)) {
                    CountStatistics.count(310003, (String) null);
                }
            }
            String langName;
            String currentLanguage = PrefUtils.getString(context, "key_current_subtype", "en_US");
            InputLanguage temp = EmotionConfigUtil.findLanguage(currentLanguage);
            StringBuilder sb3 = new StringBuilder();
            // Mixed input sends "a&b" followed by "-|-name-|-md5" for each language, e.g.
            // "a&b-|-na-|-ma-|-nb-|-mb", while a single language sends "id|name|md5|-|-"; both
            // forms go to 300011.
            if (EmotionConfigUtil.isMixed(temp)) {
                String[] languages = EmotionConfigUtil.getMixedLanguageIds();
                StringBuilder joinedLanguages = new StringBuilder();
                int languageCount = languages.length;
                for (int i = 0; i < languageCount; i += 1) {
                    joinedLanguages.append(languages[i]);
                    if (i < languageCount - 1) {
                        joinedLanguages.append("&");
                    }
                }
                langName = joinedLanguages.toString();
                sb3.append(langName);
                for (int i = 0; i < languages.length; i += 1) {
                    String dictionaryName = DictionaryUtils.getDictionaryName(languages[i]);
                    String md5 = DictionaryUtils.getDictionaryMd5(languages[i]);
                    sb3.append("-|-");
                    sb3.append(dictionaryName);
                    sb3.append("-|-");
                    sb3.append(md5);
                }
            } else {
                langName = currentLanguage;
                String dictionaryName2 = DictionaryUtils.getDictionaryName(langName);
                String md52 = DictionaryUtils.getDictionaryMd5(langName);
                sb3.append(langName);
                sb3.append("|");
                sb3.append(dictionaryName2);
                sb3.append("|");
                sb3.append(md52);
                sb3.append("|-|-");
            }
            CountStatistics.count(300011, sb3.toString());
            CountStatistics.reportDictionarySettings(context);
            // With emoji translation on, the language code of the current language's Locale goes
            // to 201016 when it is non-null and non-empty, and 310004 records open or close in
            // either case.
            if (PrefUtils.getBoolean(context, "key_emoji_translate_user_enable", false)) {
                Locale langLocal = LocaleUtils.toLocale(EmotionConfigUtil.getCurrentLanguage().id);
                if (langLocal != null) {
                    String langLabel = langLocal.getLanguage();
                    if (!TextUtils.isEmpty(langLabel)) {
                        StatisticReporter.report(201016, langLabel);
                    }
                }
                StatisticReporter.report(310004, "open");
            } else {
                StatisticReporter.report(310004, "close");
            }
            // This rereads key_current_area with an empty default. With mixed ids present, the
            // first id that has a mini dictionary counts 200398, plus 200399 if
            // key_user_with_mini_dic_in is set, both with the combined mixed id, and the break
            // stops after that id; a null array falls back to checking the single current language
            // id.
            if (TextUtils.equals(PrefUtils.getString(context, "key_current_area", ""), "IN")) {
                String[] languages2 = EmotionConfigUtil.getMixedLanguageIds();
                if (languages2 != null) {
                    for (int i = 0; i < languages2.length; i += 1) {
                        if (DictionaryUtils.isMiniDictionary(languages2[i])) {
                            CountStatistics.count(200398, EmotionConfigUtil.getMixedLanguageId());
                            if (PrefUtils.getBoolean(context, "key_user_with_mini_dic_in", false)) {
                                CountStatistics.count(200399, EmotionConfigUtil.getMixedLanguageId());
                            }
                            break;
                        }
                    }
                } else {
                    langName = EmotionConfigUtil.getCurrentLanguage().id;
                    if (DictionaryUtils.isMiniDictionary(langName)) {
                        CountStatistics.count(200398, langName);
                        if (PrefUtils.getBoolean(context, "key_user_with_mini_dic_in", false)) {
                            CountStatistics.count(200399, langName);
                        }
                    }
                }
            }
            try {
                // Counts "0" when the gallery directory path contains the checked substring and
                // "1" otherwise; an empty path sends nothing, and any exception, such as from a
                // null directory, is logged and skipped.
                String galleryPath = ExternalStrageUtil.getExternalDir(AppContext.getInstance(), "gallery").getPath();
                if (!TextUtils.isEmpty(galleryPath)) {
                    CountStatistics.count(300031, galleryPath.contains("preff.keyboard") ? "0" : "1");
                }
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/common/statistic/StatisticHelper", "reportUserDataPath", e);
                ErrorHandler.handle(e);
            }
            CountStatistics.reportStorageSettings(context);
            // Each of the four permission types gives exactly one on or off count, from 300012
            // through 300015, as decided by LDHelper.isOff.
            LDHelper ldHelper = new LDHelper(context);
            if (ldHelper.isOff(LDHelper.TYPE_STORAGE)) {
                CountStatistics.count(300012, "off");
            } else {
                CountStatistics.count(300012, "on");
            }
            if (ldHelper.isOff(LDHelper.TYPE_CONTACTS)) {
                CountStatistics.count(300013, "off");
            } else {
                CountStatistics.count(300013, "on");
            }
            if (ldHelper.isOff(LDHelper.TYPE_LOCATION)) {
                CountStatistics.count(300014, "off");
            } else {
                CountStatistics.count(300014, "on");
            }
            if (ldHelper.isOff(LDHelper.TYPE_MICROPHONE)) {
                CountStatistics.count(300015, "off");
            } else {
                CountStatistics.count(300015, "on");
            }
            // Auto correction defaults to true here, unlike the other switches, and KeyValueStore
            // overrides it under the same readiness rule as above.
            boolean isAuto = PrefUtils.getBoolean(context, "key_user_open_auto_correction_new", true);
            if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
                isAuto = KeyValueStore.getBoolean("key_user_open_auto_correction_new", isAuto);
            }
            CountStatistics.count(300016, isAuto ? "1" : "0");
            // These three switches are reported only with DebugConfig.enabled;
            // session_log_pickup_switch is a string compared with "1", and the other two are
            // booleans read from the default shared preferences.
            if (DebugConfig.enabled) {
                String pickupSwitch = PrefUtils.getString(context, "session_log_pickup_switch", "0");
                if (TextUtils.equals(pickupSwitch, "1")) {
                    StatisticReporter.report(100942, (String) null);
                }
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("session_log_switch", false)) {
                    StatisticReporter.report(100943, (String) null);
                }
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wordlog_switch", false)) {
                    StatisticReporter.report(100944, (String) null);
                }
            }
            // Event 210081 is the icon info, a bar and then "dics:" with the pending dictionary
            // names joined by +, e.g. "I|dics:a+b"; with a null or empty pending list, nothing
            // follows the bar.
            StringBuilder sb4 = new StringBuilder();
            sb4.append(IconLookup.getIconInfo()).append("|");
            if (DictionaryListCache.pendingList != null && DictionaryListCache.pendingList.size() > 0) {
                StringBuilder dictionaryNames = new StringBuilder("dics:" + ((String) DictionaryListCache.pendingList.get(0)));
                for (int i = 1; i < DictionaryListCache.pendingList.size(); i += 1) {
                    dictionaryNames.append("+" + ((String) DictionaryListCache.pendingList.get(i)));
                }
                // langName is reused here for the dictionary part, so its earlier language value
                // is no longer available below.
                langName = dictionaryNames.toString();
            } else {
                langName = "";
            }
            sb4.append(langName);
            StatisticReporter.report(210081, sb4.toString());
            boolean isUserCloudCbd = CloudSettings.getInstance().isCloudOpen();
            boolean isUserEmojiCloudOpen = CloudSettings.getInstance().isEmojiCloudOpen();
            // The cloud switches are sent as the strings "true" or "false", while 300025 below
            // sends the emoji cloud state again as "1" or "0".
            CountStatistics.count(101378, String.valueOf(isUserCloudCbd));
            CountStatistics.count(101383, String.valueOf(isUserEmojiCloudOpen));
            CountStatistics.count(300018, PrefUtils.getBoolean(context, "key_has_download_one_color_zip", false) ? "1" : "0");
            boolean isFunctionOpen = PrefUtils.getBoolean(context, "key_sauto_space_punctuation_enable", true);
            if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
                isFunctionOpen = KeyValueStore.getBoolean("key_sauto_space_punctuation_enable", isFunctionOpen);
            }
            CountStatistics.count(300019, isFunctionOpen ? "1" : "0");
            boolean isFunctionOpen2 = PrefUtils.getBoolean(context, "key_number_row_enabled", false);
            if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
                isFunctionOpen2 = KeyValueStore.getBoolean("key_number_row_enabled", isFunctionOpen2);
            }
            CountStatistics.count(300020, isFunctionOpen2 ? "1" : "0");
            CountStatistics.count(300021, PrefUtils.getBoolean(context, "key_show_number_row_dialog", false) ? "1" : "0");
            CountStatistics.count(300022, PrefUtils.getString(context, "key_keyboard_status", null));
            CountStatistics.count(300023, PrefUtils.getBoolean(context, "key_subtype_is_multi", false) ? "1" : "0");
            CountStatistics.count(300024, PrefUtils.getBoolean(context, "key_keyboard_input_height_portrait_is_full", false) ? "1" : "0");
            CountStatistics.count(300025, CloudSettings.getInstance().isEmojiCloudOpen() ? "1" : "0");
            CountStatistics.count(300026, PrefUtils.getBoolean(AppContext.getInstance(), "key_data_collection_dialog_has_confirm", false) ? "1" : "0");
            CountStatistics.count(300032, PrefUtils.getBoolean(context, "key_cool_font_open", false) ? "1" : "0");
            boolean isFunctionOpen3 = PrefUtils.getBoolean(context, "key_symbol_enabled", false);
            if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
                isFunctionOpen3 = KeyValueStore.getBoolean("key_symbol_enabled", isFunctionOpen3);
            }
            CountStatistics.count(300033, isFunctionOpen3 ? "1" : "0");
            // The linear motor flag is sent alone under 201031 and again after the vibrate flag in
            // 201029, e.g. "1|0" means vibration is on and there is no linear motor.
            boolean voiceMoveMode = LinearMotorUtils.isLinearMotorSupported();
            StatisticReporter.reportInt(201031, voiceMoveMode ? 1 : 0);
            boolean isFunctionOpen4 = AppContext.getInstance().getResources().getBoolean(R.bool.config_default_vibration_enabled);
            // The vibrate flag falls through three sources: the resource default, then vibrate_on
            // in the default shared preferences, then vibrate_on in CloudSettings preferences,
            // which has the final say whenever it holds the key.
            boolean vibrate = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance()).getBoolean("vibrate_on", isFunctionOpen4);
            StatisticReporter.report(201029, ((CloudSettings.getPreferences().getBoolean("vibrate_on", vibrate) ? 1 : 0) + "|" + (voiceMoveMode ? 1 : 0)));
            if (voiceMoveMode) {
                // Sent only with a linear motor: 0 when key_is_custom_vibrate_type is set and 1
                // otherwise, the reverse of the flag.
                StatisticReporter.reportInt(201030, PrefUtils.getBoolean(AppContext.getInstance(), "key_is_custom_vibrate_type", false) ? 0 : 1);
            }
            CountStatistics.count(300027, DeviceUtils.isSupported(context) ? "1" : "0");
            String layout = PanelToggleListener.getRegion(context);
            // getRegion is called before regionSource is read, so the source in 201174 reflects
            // that lookup, e.g. "source|layout".
            StatisticReporter.report(201174, PanelToggleListener.regionSource + "|" + layout);
            CountStatistics.count(300034, T9Manager.isEnabled() ? "1" : "0");
            CountStatistics.count(300035, FloatingController.getInstance().isFloating() ? "1" : "0");
            StatisticEvent event8 = new StatisticEvent(300038);
            event8.setTag("keyboard_quick_cloud_switch");
            event8.put(QuickCloudSwitch.isOn() ? 1 : 0, "on");
            event8.put(QuickCloudSwitch.getKeyboard(), "keyboard");
            event8.send();
            // An unset font size reads as the -1 default and is reported as ratio 1.0, so 300039
            // never carries -1.
            float ratio = PrefUtils.getFloat(AppContext.getInstance(), "key_keyboard_font_size", -1.0f);
            StatisticEvent event9 = new StatisticEvent(300039);
            if (ratio == -1.0f) {
                ratio = 1.0f;
            }
            event9.put(ratio, "ratio");
            AppContext.getInstance();
            event9.put(AppInfoUtil.getCurrentLanguage(), "lang");
            event9.send();
            // If a SIM query throws, including the NullPointerException from a null
            // TelephonyManager, hasSimCard and simCountryIso keep whatever was read before the
            // failure and simOperator is cleared.
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            boolean hasSimCard = false;
            String simCountryIso = "";
            String simOperator = "";
            try {
                int simState = tm.getSimState();
                // 0 and 1 are the unknown and absent SIM states
                hasSimCard = simState != 1 && simState != 0;
                simCountryIso = tm.getSimCountryIso();
                simOperator = tm.getSimOperator();
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/common/statistic/StatisticHelper", "reportSimCardStatus", e);
                simOperator = "";
            }
            // The SIM result is saved as well as reported, and it is rewritten on every daily run,
            // so the stored value follows the latest day's check.
            PrefUtils.putBoolean(context, "save_has_sim_card", hasSimCard);
            // Event 300040 puts the device region, the SIM region and the stored area side by side
            // with the raw SIM country and operator, so they can be compared.
            StatisticEvent event11 = new StatisticEvent(300040);
            event11.put(PanelToggleListener.getDeviceRegion(context), "fromDevice");
            event11.put(PanelToggleListener.getSimRegion(context), "fromSim");
            event11.put(PrefUtils.getString(context, "key_current_area", ""), "fromIP");
            event11.put(hasSimCard, "hasSimCard");
            event11.put(simCountryIso, "simCountryIso");
            event11.put(simOperator, "simOperator");
            event11.send();
            // Called last, and only on the first run of a UTC day, after all of that day's counts
            // above.
            DailyReporter.report(context);
        }
        Context context2 = this.context;
        long lastTime = PrefUtils.getLong(0L, context2, "key_upload_every_week");
        // changes once a week, so the enabled subtypes are reported weekly
        long weekStartMillis = System.currentTimeMillis() / 604800000 * 604800000;
        // 604,800,000 ms is seven days, so the mark steps once per week; because 1 January 1970
        // was a Thursday, the week buckets start at UTC midnight on Thursdays.
        if (lastTime != weekStartMillis) {
            PrefUtils.putLong(weekStartMillis, context2, "key_upload_every_week");
            StringBuilder sb8 = new StringBuilder();
            // Ids are joined with & and no trailing separator, e.g. "en_US&fr"; an empty language
            // list sends an empty string.
            List<InputLanguage> subtypeList = EmotionConfigUtil.getLanguages();
            for (int i = 0; i < subtypeList.size(); i += 1) {
                sb8.append(subtypeList.get(i).id);
                if (i != subtypeList.size() - 1) {
                    sb8.append("&");
                }
            }
            CountStatistics.count(200550, sb8.toString());
        }
        Context context3 = this.context;
        try {
            // When ImeStatus.isImeSelected is false, the current IME id is counted under 200060 if
            // it is non-empty; any Throwable, including one from a null manager, is logged and run
            // continues.
            InputMethodManager inputMethodManager = (InputMethodManager) context3.getSystemService("input_method");
            boolean isShowNew = ImeStatus.isImeSelected(context3, inputMethodManager);
            if (!isShowNew) {
                String hotWord = ImeStatus.getCurrentImeId(context3, inputMethodManager);
                if (!TextUtils.isEmpty(hotWord)) {
                    CountStatistics.count(200060, hotWord);
                }
            }
        } catch (Throwable e) {
            ExceptionReporter.report("com/brirevel/kb/common/statistic/StatisticHelper", "reportImeInformation", e);
            e.printStackTrace();
        }
        int eggState = EasterEggManager.state;
        DictionaryBean dictionaryBean = DictionaryUtils.dictionaryBean;
        // at most once a day when throttled, and never within 12 hours of the last request
        if ((!PrefUtils.getBoolean(AppContext.get().getApplicationContext(), "key_schedule_interface_frequency_switch", false)
                || Math.abs(PrefUtils.getLong(0L, AppContext.get().getApplicationContext(), "key_last_own_dict_time")
                - System.currentTimeMillis()) >= 86400000L)
                && SystemClock.elapsedRealtime() - DictionaryUtils.lastRequestTime >= 43200000L) {
            // With DebugConfig.enabled, DebugCounters.counts is cleared before a scheduled update;
            // 200472 marks the request as scheduled, and the task runs on DictionaryUtils.executor
            // instead of on this thread.
            if (DebugConfig.enabled) {
                SparseArray<Integer> counts = DebugCounters.counts;
                if (counts != null) {
                    counts.clear();
                }
            }
            StatisticReporter.report(200472, "schedule");
            DictionaryUpdateTask updateTask = new DictionaryUpdateTask();
            DictionaryUtils.executor.execute(updateTask);
        }
        // Runs on every call, whether or not the scheduled update above was queued.
        DictionaryUtils.updateDictionaries(true);
        CountStatistics.handler.sendMessage(CountStatistics.handler.obtainMessage(2));
        // The theme panel's listeners hear of the installed skin apps on the main thread.
        new Handler(android.os.Looper.getMainLooper()).post(ApkSkinProvider.apkLoader::refresh);
        int pendingCount = RecyclerLookup.pendingCount;
        // The saved value is a bar-separated list of failed entries, each used directly as a
        // request URL; a retry counts as done only when the response parses as JSON with errno 0
        // and a non-empty data field.
        String path = PrefUtils.getString(AppContext.getInstance(), "key_ranking_custom_upload_failed", "");
        if (!TextUtils.isEmpty(path)) {
            String[] ids = path.split("\\|");
            String finalUploadIds = "";
            // retry each failed upload; entries that still fail are kept for the next run
            for (int i = 0; i < ids.length; i += 1) {
                try {
                    String url = ids[i];
                    HashMap params = new HashMap<>();
                    String resultStr;
                    if (!params.isEmpty()) {
                        resultStr = NetworkUtils.get(url, params);
                    } else {
                        resultStr = NetworkUtils.get(url, null);
                    }
                    String data;
                    if (resultStr != null) {
                        try {
                            JSONObject object = new JSONObject(resultStr);
                            if (object.optInt("errno", -1) == 0) {
                                data = object.optString("data");
                            } else {
                                data = null;
                            }
                        } catch (JSONException e) {
                            ExceptionReporter.report("com/brirevel/kb/common/data/impl/fetchers/ServerJsonConverter", "convert", e);
                            e.printStackTrace();
                            data = null;
                        }
                    } else {
                        data = null;
                    }
                    // continue skips the re-append below, so a retried entry that succeeds is
                    // dropped from the saved list.
                    if (!TextUtils.isEmpty(data)) {
                        continue;
                    }
                } catch (Exception e) {
                    ExceptionReporter.report("com/brirevel/kb/util/MinaUploadTask", "uploadFailedCustomEmoji", e);
                    ErrorHandler.handle(e);
                }
                // The contains check runs on the joined string, so an entry that already appears
                // inside the kept text, whether as a whole entry or as part of a longer one, is
                // not added again.
                if (TextUtils.isEmpty(finalUploadIds)) {
                    finalUploadIds = ids[i];
                } else if (!finalUploadIds.contains(ids[i])) {
                    StringBuilder sb9 = new StringBuilder(finalUploadIds).append("|");
                    sb9.append(ids[i]);
                    finalUploadIds = sb9.toString();
                }
            }
            // Written even when every retry succeeded; in that case an empty string is stored and
            // the next run skips this block.
            PrefUtils.putString(AppContext.getInstance(), "key_ranking_custom_upload_failed", finalUploadIds);
        }
        Context context5 = this.context;
        int sdkVersion = Build.VERSION.SDK_INT;
        // isIgnoringBatteryOptimizations exists from API 23, and the short-circuit && keeps older
        // devices from calling it; 100327 is counted only when the app is exempt.
        if (sdkVersion >= 23 && ((PowerManager) context5.getSystemService("power")).isIgnoringBatteryOptimizations(context5.getPackageName())) {
            CountStatistics.count(100327, (String) null);
        }
        boolean isFunctionOpen5 = PrefUtils.getBoolean(AppContext.getInstance(), "key_number_row_enabled", false);
        if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
            isFunctionOpen5 = KeyValueStore.getBoolean("key_number_row_enabled", isFunctionOpen5);
        }
        // Unlike 300020 and 300033 in the daily block, these number row and symbol counts are sent
        // on every run, as 1 or 0.
        CountStatistics.count(200260, isFunctionOpen5 ? 1 : 0);
        boolean isOpen = PrefUtils.getBoolean(AppContext.getInstance().getApplicationContext(), "key_symbol_enabled", false);
        if (KeyValueStore.isReady() && MmkvEnabler.enabled) {
            isOpen = KeyValueStore.getBoolean("key_symbol_enabled", isOpen);
        }
        CountStatistics.count(200289, isOpen ? 1 : 0);
        Context context7 = this.context;
        // The first-check key includes the SDK level, e.g. key_first_check_emoji_tone33 on API 33,
        // so each platform version has its own flag; 120784 needs that flag already cleared and
        // key_has_emoji_tone set.
        if (!PrefUtils.getBoolean(context7, "key_first_check_emoji_tone" + sdkVersion, true)
                && PrefUtils.getBoolean(context7, "key_has_emoji_tone", false)) {
            StatisticReporter.report(120784, (String) null);
        }
        if (!RecommendPanel.fetching) {
            String oneColorMd5 = PrefUtils.getString(AppResources.context, "key_emoji_one_color_zip_md5", "");
            // The fetch runs when key_without_wifi_fetch_emoji_skin is true, which is its default,
            // or when the network type is 1; with the frequency switch on, it also needs a day
            // since key_last_emoji_zip_time, and the difference is taken with abs so a future
            // timestamp also counts.
            if ((PrefUtils.getBoolean(AppResources.context, "key_without_wifi_fetch_emoji_skin", true)
                    || NetworkUtils.getNetworkType(AppResources.context) == 1) && !RecommendPanel.fetching
                    && (!PrefUtils.getBoolean(AppResources.context, "key_schedule_interface_frequency_switch", false)
                    || Math.abs(PrefUtils.getLong(0L, AppResources.context, "key_last_emoji_zip_time")
                    - System.currentTimeMillis()) >= 86400000L)) {
                // Set before the adapter is queued, so further runs skip the fetch while the flag
                // stays set.
                RecommendPanel.fetching = true;
                StatisticReporter.report(201146, NetworkUtils.getNetworkType(AppResources.context) + "|" + PanelToggleListener.getRegion(AppResources.context));
                CandidateAdapter adapter = new CandidateAdapter(oneColorMd5);
                CrashReporter.execute(adapter, false);
            }
        }
        Context context8 = this.context;
        Handler operationHandler = CountStatistics.handler;
        long operationLastUploadTime = PrefUtils.getLong(0L, context8, "operation_info_last_upload_time");
        long todayStartMillis2 = System.currentTimeMillis() / 86400000 * 86400000;
        // Uses the same UTC-day arithmetic as the report above but its own key, and the mark is
        // written before the upload task is queued, so a failed upload waits for the next day.
        if (operationLastUploadTime != todayStartMillis2) {
            PrefUtils.putLong(todayStartMillis2, context8, "operation_info_last_upload_time");
            OperationInfoUploadTask uploadTask = new OperationInfoUploadTask(context8);
            CrashReporter.execute(uploadTask, false);
        }
        // Exactly one of 100767 and 100768 is counted on every run, depending on
        // key_share_status_enabled.
        if (PrefUtils.getBoolean(AppContext.getInstance().getApplicationContext(), "key_share_status_enabled", false)) {
            CountStatistics.count(100767, (String) null);
        } else {
            CountStatistics.count(100768, (String) null);
        }
        PeriodicTasks.run();
        StatisticReporter.report(200905, NetworkUtils.getNetworkState(this.context) + "");
        VoiceImeUtils.reportInputMethodInfo(this.context);
        // Flushes the events queued so far; the 201109 and 300036 reports below come after this
        // flush.
        StatisticReporter.flush();
        StringBuilder sb12 = new StringBuilder();
        FileMonitor fileMonitor = FileMonitorManager.getInstance().monitor;
        boolean isMonitorOpen;
        if (fileMonitor == null) {
            isMonitorOpen = false;
        } else {
            FileMonitorImpl monitorImpl = (FileMonitorImpl) fileMonitor;
            // isOpen is a lazily filled Boolean: the first read loads key_file_monitor_is_open,
            // which defaults to true, and caches it on the monitor, so later runs use the cached
            // value over the preference; a null monitor reports "false".
            if (monitorImpl.isOpen == null) {
                monitorImpl.isOpen = PrefUtils.getBoolean(AppContext.getInstance(), "key_file_monitor_is_open", true);
            }
            isMonitorOpen = monitorImpl.isOpen;
        }
        sb12.append(isMonitorOpen);
        sb12.append("");
        StatisticReporter.report(201109, sb12.toString());
        // The clean worker is always scheduled here, and the ROM scan worker only with
        // key_rom_scanner set, both only in the main process.
        if (AppContext.getInstance().isMainProcess()) {
            ClearWorker.schedule(this.context);
            StringBuilder scanLog = FileScanLog.log;
            if (PrefUtils.getBoolean(AppContext.getInstance(), "key_rom_scanner", false)) {
                RomScanWorker.schedule(this.context);
            }
        }
        long lastTime2 = PrefUtils.getLong(0L, AppContext.getInstance(), "key_translate_support_lang_request_suceed_time");
        // More than seven days since the last successful language support fetch posts a
        // SupportLangFetcher; an unset time reads as 0 and so qualifies.
        boolean flag2 = System.currentTimeMillis() - lastTime2 > 604800000;
        if (flag2) {
            EventBus.post(new SupportLangFetcher());
        }
        // The sticker switch, SettingsLoader.run and ForceStartMessageTask.call all execute on the
        // calling thread, unlike the loaders below, which are posted through EventBus.
        StickerPredictManager.instance.loadLocalSwitch();
        new rg.SettingsLoader(AppContext.getInstance()).run();
        String endType2 = PrefUtils.getString(AppContext.getInstance(), "AbKey_ALL_KeyEnd", null);
        if (!TextUtils.isEmpty(endType2)) {
            StatisticReporter.report(300036, endType2);
        }
        new app.tasks.ForceStartMessageTask(AppContext.getInstance()).call();
        if (CpsBudgetManager.isEnabled()) {
            EventBus.post(new CpsBudgetLoader(false));
        }
        if (CpsDiversionBubbleManager.shouldShow()) {
            EventBus.post(new CpsBubbleLoader(false));
        }
        if (AppContext.getInstance().isMainProcess()) {
            List<String> couponIds = BusinessCouponManager.ids;
            BusinessCouponRecorder$BusinessCouponBannerSwitch.Companion.getClass();
            BusinessCouponRecorder$BusinessCouponBannerSwitch _switch =
                    (BusinessCouponRecorder$BusinessCouponBannerSwitch) AppPrefs.getConfig(BusinessCouponRecorder$BusinessCouponBannerSwitch.class, "business_coupon_banner_switch");
            // A missing stored config is replaced by a freshly built default instance, so
            // getEnable always has an object to read.
            if (_switch == null) {
                _switch = new BusinessCouponRecorder$BusinessCouponBannerSwitch(false, 0L, 0, 7, null);
            }
            if (_switch.getEnable()) {
                EventBus.post(new CouponBannerLoader(false, BusinessCouponManager.getInstance()));
            }
            // Each coupon, suggestion and marketing loader is posted only when its own stored
            // switch reads true, and only in the main process.
            boolean BusinessCouponDialogSwitch = AppPrefs.getBoolean("business_coupon_dialog_switch", false);
            if (BusinessCouponDialogSwitch) {
                EventBus.post(new CouponDialogLoader(false, BusinessCouponManager.getInstance()));
            }
            String PrefFileName = PredictedSugManager.prefFileName;
            PredictedSugManager.PredictedSugSwitch.Companion.getClass();
            if (PredictedSugManager.PredictedSugSwitch.Companion.read().getEnable()) {
                EventBus.post(new PredictedSugLoader(false));
            }
            MarketingDialogConfig.Companion.getClass();
            if (MarketingDialogConfig.Companion.read().getEnable()) {
                EventBus.post(new MarketingDialogLoader(false));
            }
        }
        if (AppContext.getInstance().isMainProcess()) {
            boolean BusinessOperationSwitch = AppPrefs.getBoolean("message_emoji_operation_banner_switch", false);
            if (BusinessOperationSwitch) {
                EventBus.post(new EmojiBannerLoader(false));
            }
            CandidateAiConfig.Companion.getClass();
            // The AI assistant loader is posted only in the main process and only when the stored
            // CandidateAiConfig has getLanlaRexEnable set; the emoji banner above depends on its
            // own switch.
            if (CandidateAiConfig.Companion.read().getLanlaRexEnable()) {
                EventBus.post(new AiAssistantLoader<>(null, false));
            }
        }
    }
}
