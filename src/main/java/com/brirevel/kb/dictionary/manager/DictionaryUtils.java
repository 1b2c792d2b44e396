/*
 * Maps a language tag to a lower-cased folder under the app's files/dict and checks or hashes the
 * sys.dic kept there. Updating runs in a fixed order: dictionaryBean must already hold the server
 * list, getDictionaryInfo picks the language's entry from it, and updateDictionary compares md5s
 * and hands a resumable download to NetworkUtils with a DictionaryDownloadListener. Download state
 * is shared through a preference keyed by the hash of the temp file path. It is written before the
 * download starts and cleared by onDownloadError once the temp file is gone. All members are
 * static, so every caller sees the same list and executor.
 */
package com.brirevel.kb.dictionary.manager;

import android.content.Context;
import android.text.TextUtils;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.dictionary.bean.DictionaryBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import language.EmotionConfigUtil;
import language.InputLanguage;
import network.NetworkUtils;

/**
 * Where the dictionaries live and how they are kept up to date. Each dictionary is a folder
 * files/dict/<name> holding sys.dic (name: the language tag in lower case); a language's "mini"
 * dictionary sits in files/dict/mini<name>. The list of dictionaries the server offers is
 * dictionaryBean, fetched by the update task on executor; updateDictionary downloads one.
 */
public final class DictionaryUtils {
    /** The server's dictionary list from the last request, null before one succeeded. */
    public static DictionaryBean dictionaryBean;
    /** SystemClock.elapsedRealtime() of the last dictionary list request. */
    public static long lastRequestTime;
    /** Runs the dictionary list requests one after another. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The mini dictionary mixed into the languages of a user's area, by area code. */
    public static final HashMap<String, String> miniDictByArea = new HashMap<>();

    static {
        // Only the "IN" area has an entry; get with any other code returns null.
        miniDictByArea.put("IN", "miniIN");
    }

    /** What a dictionary download is for; the tag of its NetworkUtils.Request. */
    public static final class DownloadInfo {
        public final String lang;
        public final String filePath;
        public final String md5;

        public DownloadInfo(String lang, String filePath, String md5) {
            this.lang = lang;
            this.filePath = filePath;
            this.md5 = md5;
        }
    }

    /**
     * Locale.ROOT keeps the folder name the same whatever the device language is, so "EN_US"
     * always maps to "en_us". A null lang throws.
     */
    public static String getDictionaryName(String lang) {
        return lang.toLowerCase(Locale.ROOT);
    }

    /** The folder of the language's dictionary. */
    public static String getDictionaryPath(String lang) {
        return dictionaryDir(getDictionaryName(lang)).getPath();
    }

    /** The md5 (hex) of the language's sys.dic, or "" when it has none. */
    public static String getDictionaryMd5(String lang) {
        // Only a regular file is hashed. A missing file and a read error both give "", which never
        // equals a non-empty listed md5, so updateDictionary then downloads.
        File file = new File(getDictionaryPath(lang), "sys.dic");
        if (!file.isFile()) {
            return "";
        }
        try {
            return NetworkUtils.md5(file);
        } catch (IOException e) {
            return "";
        }
    }

    /** Whether the dictionary folder of that name holds a non-empty file of that name. */
    public static boolean isValidLangFile(String dictionaryName, String fileName) {
        File file = new File(dictionaryDir(dictionaryName), fileName);
        // A zero-length file counts as missing, so updateDictionaries treats that language as
        // having no dictionary.
        return file.isFile() && file.length() > 0;
    }

    /** Whether the dictionary folder of that name holds a usable sys.dic. */
    public static boolean isValid(String dictionaryName) {
        return isValidLangFile(dictionaryName, "sys.dic");
    }

    public static boolean hasDictionary(String lang, String fileName) {
        return isValidLangFile(getDictionaryName(lang), fileName);
    }

    public static String getCurrentLang() {
        return EmotionConfigUtil.getCurrentLanguageName();
    }

    /** The language part of a tag: "en" for "en_US", "hi" for "hi-abc". */
    public static String getBaseLanguage(String tag) {
        if (tag == null) {
            return null;
        }
        // The cut is at the first separator of either kind. For "hi-abc_x" the underscore is at 6
        // and the hyphen at 2, so end becomes 2 and "hi" is returned. A tag with neither comes
        // back whole, and "_en" gives "".
        int end = tag.length();
        int underscore = tag.indexOf('_');
        int hyphen = tag.indexOf('-');
        if (underscore >= 0) {
            end = underscore;
        }
        if (hyphen >= 0 && hyphen < end) {
            end = hyphen;
        }
        return tag.substring(0, end);
    }

    /** Languages typed through their own engine (Chinese, Japanese, Korean) rather than the word engine. */
    public static boolean isSpecialLocale(String locale) {
        // These are exact, case-sensitive matches: "ko" is special, but "ko_KR" and plain "zh" are
        // not.
        return "zh_CN".equals(locale) || "zh_HK".equals(locale) || "zh_TW".equals(locale)
                || "ja_JP".equals(locale) || "ko".equals(locale);
    }

    /** Mini dictionaries are mixed into the word engine, so not into the special languages. */
    public static boolean isMiniDictEnabled(String lang) {
        return !TextUtils.isEmpty(lang) && !isSpecialLocale(lang);
    }

    /** Whether the language has a mini dictionary on the device. */
    public static boolean isMiniDictionary(String lang) {
        // For "en_US" this checks files/dict/minien_us/sys.dic.
        return isValid("mini" + getDictionaryName(lang));
    }

    /** "name|md5" of the language's dictionary, for the statistics. */
    public static String getStatInfo(String lang) {
        // With no sys.dic the md5 part is empty, for example "en_us|".
        return getDictionaryName(lang) + "|" + getDictionaryMd5(lang);
    }

    /** The server's entry for the language, or null when the list has none (or is not fetched). */
    public static DictionaryBean.DataEntity.ListEntity getDictionaryInfo(String lang) {
        // The static is read once into a local, so a list set by another thread cannot change
        // under the loop. The first entry whose language equals lang exactly wins.
        DictionaryBean bean = dictionaryBean;
        if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
            return null;
        }
        for (DictionaryBean.DataEntity.ListEntity entity : bean.getData().getList()) {
            if (TextUtils.equals(lang, entity.getLanguage())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Downloads the language's dictionary when the server lists one whose md5 differs from the
     * file on the device. A partial download is continued while the listed md5 stays the same.
     */
    public static void updateDictionary(String lang, DictionaryBean.DataEntity.ListEntity info) {
        if (info == null || info.getSys() == null || TextUtils.isEmpty(info.getSys().getUrl())) {
            return;
        }
        String md5 = info.getSys().getMd5();
        // The md5s are compared ignoring case. When the server lists no md5 the check is skipped
        // and the file is always downloaded.
        if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(getDictionaryMd5(lang))) {
            return;
        }
        String target = getDictionaryPath(lang) + File.separator + "sys.dic";
        NetworkUtils.Request request = new NetworkUtils.Request(null, new DictionaryDownloadListener());
        request.url = info.getSys().getUrl();
        request.savePath = target;
        request.md5 = md5;
        request.canResume = true;
        // The tag carries lang, target and md5 so whoever holds the request can tell which
        // dictionary it is. onDownloadError takes the same DownloadInfo.
        request.tag = new DownloadInfo(lang, target, md5);
        // DictionaryDownloadListener keeps a partial file only when this md5 is the one saved.
        PrefUtils.putString(context(), "dic_tmp_file_" + (target + ".temp").hashCode(), md5 == null ? "" : md5);
        NetworkUtils.download(request);
    }

    /**
     * Updates the dictionaries of the enabled languages from the server list: all of them when
     * checkAll is set, otherwise those that have no dictionary on the device yet.
     */
    public static void updateDictionaries(boolean checkAll) {
        List<InputLanguage> languages = EmotionConfigUtil.getLanguages();
        for (InputLanguage language : languages) {
            // With checkAll false, a language whose folder already has a non-empty sys.dic is
            // skipped. With it true, updateDictionary's md5 check decides.
            if (checkAll || !isValid(getDictionaryName(language.languageKey))) {
                // Without a fetched list, getDictionaryInfo gives null and updateDictionary
                // returns at once, so this does nothing.
                updateDictionary(language.languageKey, getDictionaryInfo(language.languageKey));
            }
        }
    }

    /** Fetches the language's dictionary unless the folder at path already holds one. */
    public static void loadDictionary(String lang, String path) {
        // The check uses the given path. The download, if any, goes to getDictionaryPath(lang).
        File file = new File(path, "sys.dic");
        if (file.isFile() && file.length() > 0) {
            return;
        }
        updateDictionary(lang, getDictionaryInfo(lang));
    }

    /**
     * A failed or canceled download: once its partial file is gone the saved md5 goes too, so
     * the next download starts afresh.
     */
    public static void onDownloadError(DownloadInfo info) {
        // The key must be built from the same string as in updateDictionary (target plus ".temp"),
        // or it would clear a different preference. A temp file still present keeps its md5, so a
        // later download can resume it.
        String temp = info.filePath + ".temp";
        if (!new File(temp).exists()) {
            PrefUtils.putString(context(), "dic_tmp_file_" + temp.hashCode(), "");
        }
    }

    private static File dictionaryDir(String dictionaryName) {
        // Needs AppContext to have a context. The files/dict/<name> folder is not created here.
        return new File(new File(context().getFilesDir(), "dict"), dictionaryName);
    }

    private static Context context() {
        return AppContext.getContext();
    }
}
