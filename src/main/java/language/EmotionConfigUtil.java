/*
 * Keeps the input-language state in a singleton that loads when first used. The catalogue of
 * languages with layouts is fixed when the class loads. The enabled list, current language and
 * mixed-input sets are read from preferences by load on the first getInstance call. Most static
 * methods work under the class lock. Enabling and removing languages change memory only, until
 * applyLanguages writes the list; the current language, the layouts of each language and the mixed
 * sets are written at once. refreshLanguages discards the loaded state, so the next call reads the
 * preferences again.
 */
package language;

import android.content.Context;
import android.icu.util.ULocale;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * The keyboard's input languages: the languages it has layouts for, the ones the user enabled,
 * the current one with its layout, and the mixed-input sets. The state comes from preferences,
 * and from the system locale while the user has chosen nothing; it is read on first use and
 * again after a refresh. Changes to the enabled list are kept in memory until applyLanguages.
 */
public final class EmotionConfigUtil {
    private static final String KEY_CURRENT = "key_current_subtype";
    private static final String KEY_ENABLED = "key_enabled_languages";
    private static final String KEY_MIXED_INPUT = "key_language_mixed_input";
    private static final String KEY_MIXED = "key_mixed_languages";
    /**
     * This and KEY_CURRENT_LAYOUT are prefixes; the language id is appended, as in
     * "key_layouts_fr".
     */
    private static final String KEY_LAYOUTS = "key_layouts_";
    private static final String KEY_CURRENT_LAYOUT = "key_current_layout_";
    private static final String KEY_MULTI = "key_subtype_is_multi";
    private static final String KEY_POPUP_COUNT = "key_show_default_ime_popup_count";
    private static final String FALLBACK_ID = "en_US";

    /** Languages with a layout: id, locale, default layout. */
    private static final String[][] CATALOGUE = {
            {"en_US", "en_US", "QWERTY"},
            {"en_GB", "en_GB", "QWERTY"},
            {"en_IN", "en_IN", "QWERTY"},
            {"hi-abc", "hi", "QWERTY"},
            {"hi", "hi", "Hindi"},
            {"bn", "bn", "Bengali"},
            {"mr", "mr", "Marathi"},
            {"ta", "ta", "Tamil"},
            {"te", "te", "Telugu"},
            {"ur", "ur", "Urdu"},
            {"es", "es", "QWERTY_Spanish"},
            {"fr", "fr", "AZERTY"},
            {"de", "de", "QWERTZ"},
            {"it", "it", "QWERTY"},
            {"pt_BR", "pt_BR", "QWERTY"},
            {"ru", "ru", "Russian"},
            {"uk", "uk", "Ukrainian"},
            {"el", "el", "Greek"},
            {"tr", "tr", "QWERTY_Turkish"},
            {"ar", "ar", "Arabic"},
            {"fa", "fa", "Farsi"},
            {"iw", "iw", "Hebrew"},
            {"in_ID", "in_ID", "QWERTY"},
            {"ms_MY", "ms_MY", "QWERTY"},
            {"th", "th", "Thai"},
            {"vi", "vi", "QWERTY"},
            {"ko", "ko", "Korean_QWERTY"},
            {"zh_CN", "zh_CN", "Full_Key_PinYin"},
            {"zh_TW", "zh_TW", "Zhuyin"},
    };

    /**
     * A LinkedHashMap keeps catalogue order, which getAllLanguages returns and systemLanguage
     * scans in.
     */
    private static final LinkedHashMap<String, InputLanguage> ALL = new LinkedHashMap<>();

    static {
        for (String[] entry : CATALOGUE) {
            // Columns are id, locale and default layout. "hi-abc" and "hi" share the locale "hi"
            // but differ in id and layout.
            ALL.put(entry[0], new InputLanguage(entry[0], entry[1], entry[2]));
        }
    }

    /**
     * Made empty. A null enabled list means the state is not loaded, and getInstance loads it.
     */
    private static final EmotionConfigUtil INSTANCE = new EmotionConfigUtil();

    /** Id of the current language, which is also the key of its dictionary. */
    public String currentLocale;

    /**
     * Ordered and, through addEnabled, free of repeated ids. Null while unloaded.
     */
    private ArrayList<InputLanguage> enabled;
    private InputLanguage current;
    private ArrayList<LanguageRegistry> mixed;
    /**
     * Set by saveLayouts when a stored layout list changes. Only resetLayoutChanged clears it;
     * refreshLanguages leaves it alone.
     */
    private boolean layoutChanged;

    private EmotionConfigUtil() {
    }

    private static Context context() {
        return AppContext.getInstance();
    }

    /** The loaded state. */
    public static synchronized EmotionConfigUtil getInstance() {
        // The lock and the null check make load run once per refresh, however many callers arrive.
        if (INSTANCE.enabled == null) {
            INSTANCE.load();
        }
        return INSTANCE;
    }

    private void load() {
        Context context = context();
        enabled = new ArrayList<>();
        String stored = PrefUtils.getString(context, KEY_ENABLED, null);
        if (stored != null) {
            // Ids outside the catalogue still load, as QWERTY languages made by getLanguage. A
            // repeated id is dropped by addEnabled.
            for (String id : split(stored, ",")) {
                addEnabled(getLanguage(id));
            }
        }
        if (enabled.isEmpty()) {
            // With nothing stored, the system's language comes first and en_US second. For
            // example, system de_DE gives [de, en_US], while system en_US gives [en_US] only, as
            // the repeat is skipped.
            addEnabled(systemLanguage());
            addEnabled(ALL.get(FALLBACK_ID));
        }
        String currentId = PrefUtils.getString(context, KEY_CURRENT, null);
        if (currentId == null) {
            // With no stored current, the first enabled language becomes current, and setCurrent
            // stores it.
            setCurrent(enabled.get(0));
        } else {
            current = getLanguage(currentId);
            currentLocale = current.id;
            // A stored current missing from the enabled list is appended, in memory only.
            addEnabled(current);
        }
        mixed = new ArrayList<>();
        String storedMixed = PrefUtils.getString(context, KEY_MIXED, null);
        if (storedMixed != null) {
            // Sets are separated by "," and ids by "&", so "en_US&hi,es&fr" gives two sets.
            for (String set : split(storedMixed, ",")) {
                ArrayList<InputLanguage> chosen = new ArrayList<>();
                for (String id : split(set, "&")) {
                    chosen.add(getLanguage(id));
                }
                mixed.add(new LanguageRegistry(chosen, ALL.values()));
            }
        }
    }

    private void addEnabled(InputLanguage language) {
        // Languages are matched by id, not by object, since getLanguage may return a new object
        // for the same id.
        if (indexOf(enabled, language.id) < 0) {
            enabled.add(language);
        }
    }

    private void setCurrent(InputLanguage language) {
        current = language;
        currentLocale = language.id;
        // Written at once, unlike changes to the enabled list.
        PrefUtils.putString(context(), KEY_CURRENT, language.id);
    }

    private void saveEnabled() {
        StringBuilder ids = new StringBuilder();
        for (InputLanguage language : enabled) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            // Stored as ids joined by commas, such as "en_US,hi", in list order.
            ids.append(language.id);
        }
        PrefUtils.putString(context(), KEY_ENABLED, ids.toString());
    }

    private void saveMixed() {
        StringBuilder sets = new StringBuilder();
        for (LanguageRegistry registry : mixed) {
            if (sets.length() > 0) {
                sets.append(',');
            }
            sets.append(TextUtils.join("&", registry.getLanguageIds()));
        }
        // An empty list removes the key.
        PrefUtils.putString(context(), KEY_MIXED, sets.length() > 0 ? sets.toString() : null);
    }

    private static int indexOf(List<InputLanguage> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            // A linear search by id; -1 when the id is absent.
            if (list.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> split(String value, String separator) {
        ArrayList<String> parts = new ArrayList<>();
        // String.split takes a regular expression; "," and "&" match themselves. Empty parts are
        // dropped, so "en_US,,hi" gives two ids.
        for (String part : value.split(separator)) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** "en_US" gives en-US, "hi-abc" gives hi; "in_ID" and "iw" keep their old codes. */
    private static Locale toLocale(String localeName) {
        String[] parts = localeName.split("-")[0].split("_");
        // Only the first two underscore parts are used, as language and country.
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /** The known language closest to the system locale: same country first, then same language. */
    private static InputLanguage systemLanguage() {
        Locale system = Locale.getDefault();
        InputLanguage sameLanguage = null;
        for (InputLanguage language : ALL.values()) {
            Locale locale = toLocale(language.localeName);
            // Ids with a dash, such as hi-abc, are never picked for the system locale.
            if (!locale.getLanguage().equals(system.getLanguage()) || language.id.contains("-")) {
                continue;
            }
            if (locale.getCountry().equals(system.getCountry())) {
                return language;
            }
            // A country-less entry replaces an earlier match; otherwise the first match in
            // catalogue order stays. For example, system en_AU keeps en_US, system hi_IN gives hi,
            // system fr_CA gives fr, and system ja_JP falls back to en_US.
            if (sameLanguage == null || locale.getCountry().isEmpty()) {
                sameLanguage = language;
            }
        }
        return sameLanguage != null ? sameLanguage : ALL.get(FALLBACK_ID);
    }

    // ---- Loading ----

    /** Drops the state read so far; the next call reads the preferences again. */
    public static synchronized void refreshLanguages() {
        // currentLocale keeps its last value until the next load sets it.
        INSTANCE.enabled = null;
        INSTANCE.current = null;
        INSTANCE.mixed = null;
    }

    /**
     * While the user has chosen no languages, the current language follows the system locale, so
     * the stored default is dropped along with the state.
     */
    public static synchronized void onSystemLocaleChanged() {
        // Clearing the stored current makes the next load choose the first enabled language, which
        // is the system's language when nothing is stored.
        if (!isCustomEnabled()) {
            PrefUtils.putString(context(), KEY_CURRENT, null);
        }
        refreshLanguages();
    }

    // ---- Languages ----

    /** The known language with this id, or null. */
    public static synchronized InputLanguage findLanguage(String id) {
        if (id == null) {
            return null;
        }
        // Unlike getLanguage, this loads the state if needed and returns null for an unknown id.
        // Ids outside the catalogue are found only among the enabled languages.
        InputLanguage language = ALL.get(id);
        if (language == null) {
            List<InputLanguage> list = getInstance().enabled;
            int index = indexOf(list, id);
            language = index >= 0 ? list.get(index) : null;
        }
        return language;
    }

    /** The language with this id; an unknown id gives a language with the default layout. */
    public static InputLanguage getLanguage(String id) {
        // Not synchronized and never loads. Enabled languages are searched only when the state is
        // already loaded. Each call with an unknown id makes a new object, so callers compare
        // languages by id.
        InputLanguage language = ALL.get(id);
        if (language == null && INSTANCE.enabled != null) {
            int index = indexOf(INSTANCE.enabled, id);
            language = index >= 0 ? INSTANCE.enabled.get(index) : null;
        }
        return language != null ? language : new InputLanguage(id, id, "QWERTY");
    }

    public static ArrayList<InputLanguage> getAllLanguages() {
        return new ArrayList<>(ALL.values());
    }

    /** The enabled languages. */
    public static synchronized ArrayList<InputLanguage> getLanguages() {
        // A copy, so changing it leaves the enabled list as it is.
        return new ArrayList<>(getInstance().enabled);
    }

    /** The enabled languages with the current one first. */
    public static synchronized ArrayList<InputLanguage> getCurrentLanguages() {
        EmotionConfigUtil state = getInstance();
        ArrayList<InputLanguage> languages = new ArrayList<>(state.enabled);
        int index = indexOf(languages, state.current.id);
        if (index > 0) {
            // Example: enabled [en_US, hi, fr] with current fr gives [fr, en_US, hi]. Index 0 or
            // -1 leaves the order as it was.
            languages.add(0, languages.remove(index));
        }
        return languages;
    }

    public static synchronized InputLanguage getCurrentLanguage() {
        return getInstance().current;
    }

    /** The current language's locale string, for example "en_US". */
    public static String getCurrentLanguageName() {
        // Same value as getCurrentLocale.
        return getCurrentLanguage().localeName;
    }

    public static String getCurrentLocale() {
        return getCurrentLanguage().localeName;
    }

    /** The current language's id. */
    public static String getCurrentSubtype() {
        // The id can differ from the locale: hi-abc has the locale "hi".
        return getCurrentLanguage().id;
    }

    /** Whether the language is one of the enabled ones, so its dictionary is on the device. */
    public static synchronized boolean isAvailable(InputLanguage language) {
        return language != null && indexOf(getInstance().enabled, language.id) >= 0;
    }

    /** Whether the user has chosen the enabled languages rather than taking the default. */
    /** The package of the app being typed in; "" when none. */
    public static String getCurrentPackage() {
        return app.keyboard.ui2.InputViewSwitcher.INSTANCE.getCurrentPackageName();
    }

    public static boolean isCustomEnabled() {
        // Depends only on the stored key, so changes held in memory count only after
        // applyLanguages stores them.
        return PrefUtils.getString(context(), KEY_ENABLED, null) != null;
    }

    /** Whether the language with this locale string is written in Latin script. */
    public static boolean isSupportedLanguage(String localeName) {
        if (TextUtils.isEmpty(localeName)) {
            return false;
        }
        // addLikelySubtags adds the usual script: en_US gives Latn and true, while ru (Cyrl) and
        // hi (Deva) give false. hi-abc is read as hi, so it gives false too.
        ULocale locale = ULocale.addLikelySubtags(ULocale.forLocale(toLocale(localeName)));
        return "Latn".equals(locale.getScript());
    }

    /** Cloud emoji translation covers English input only. */
    public static boolean isCloudTranslateSupported() {
        // en_US, en_GB and en_IN all count, since only the language part is compared.
        return "en".equals(toLocale(getCurrentLanguage().localeName).getLanguage());
    }

    /** Adds the language to the enabled ones; applyLanguages stores them. */
    public static synchronized void enableLanguage(InputLanguage language) {
        // In memory only, and skipped when the id is already enabled.
        getInstance().addEnabled(language);
    }

    /**
     * Removes one layout of the language, or the whole language when layout is null or its last
     * layout goes. A removed language leaves the enabled list; applyLanguages stores it.
     */
    public static synchronized void removeLanguage(InputLanguage language, String layout) {
        EmotionConfigUtil state = getInstance();
        if (layout != null) {
            // A language with no stored list has just its default layout, so removing a different
            // layout stores that default as the list.
            ArrayList<String> layouts = layoutsOf(language);
            layouts.remove(layout);
            // Example: fr with "AZERTY,QWERTY" stored and QWERTY removed stores "AZERTY" and stays
            // enabled. Removing the last layout falls through and removes the language, leaving
            // its stored layout key as it was.
            if (!layouts.isEmpty()) {
                PrefUtils.putString(context(), KEY_LAYOUTS + language.id, TextUtils.join(",", layouts));
                return;
            }
        }
        int index = indexOf(state.enabled, language.id);
        if (index >= 0) {
            state.enabled.remove(index);
        }
    }

    /** A language just added becomes current when the current one is no longer enabled. */
    public static synchronized void onLanguageAdded(String id) {
        EmotionConfigUtil state = getInstance();
        // Does nothing while the current language is still enabled. The id itself need not be
        // enabled.
        if (indexOf(state.enabled, state.current.id) < 0) {
            state.setCurrent(getLanguage(id));
        }
    }

    /** Stores the enabled languages; the current one is kept among them. */
    public static synchronized void applyLanguages() {
        EmotionConfigUtil state = getInstance();
        if (state.enabled.isEmpty()) {
            // An emptied list gets the current language back, so at least one is stored.
            state.enabled.add(state.current);
        } else if (indexOf(state.enabled, state.current.id) < 0) {
            // When the current language was removed, the first enabled one becomes current and is
            // stored.
            state.setCurrent(state.enabled.get(0));
        }
        state.saveEnabled();
    }

    /** Makes the language current with the given layout, enabling it if needed. */
    public static synchronized void switchLanguage(String languageKey, String layout) {
        EmotionConfigUtil state = getInstance();
        InputLanguage language = getLanguage(languageKey);
        // Unlike enableLanguage, a new language is appended and stored at once.
        if (indexOf(state.enabled, language.id) < 0) {
            state.enabled.add(language);
            state.saveEnabled();
        }
        state.setCurrent(language);
        if (layout != null) {
            // Stored for that language; getLayout uses it only while it is among the chosen
            // layouts.
            PrefUtils.putString(context(), KEY_CURRENT_LAYOUT + language.id, layout);
        }
    }

    // ---- Names ----

    private static String suffix(InputLanguage language) {
        int dash = language.id.indexOf('-');
        // "hi-abc" gives "ABC". Locale.ROOT keeps the default locale's case rules out, such as the
        // Turkish dotted i.
        return dash >= 0 ? language.id.substring(dash + 1).toUpperCase(Locale.ROOT) : "";
    }

    /** For example "English (United States)" or "Hindi (ABC)", in the system language. */
    public static String getDisplayName(InputLanguage language) {
        String name = toLocale(language.localeName).getDisplayName();
        String suffix = suffix(language);
        return suffix.isEmpty() ? name : name + " (" + suffix + ")";
    }

    /** The language part of the display name, for example "English". */
    public static String getPrimaryName(InputLanguage language) {
        return toLocale(language.localeName).getDisplayLanguage();
    }

    /** The part that tells apart languages with the same primary name: country or variant. */
    public static String getSecondaryName(InputLanguage language) {
        String suffix = suffix(language);
        // Example: en_GB gives the display name of its country, hi-abc gives "ABC", and fr gives
        // "" as it has no country.
        return suffix.isEmpty() ? toLocale(language.localeName).getDisplayCountry() : suffix;
    }

    public static String getSortName(InputLanguage language) {
        // Lower-casing makes sorting by this name ignore case.
        return getDisplayName(language).toLowerCase(Locale.getDefault());
    }

    /** The English name of the language, for example "English". */
    public static String getLanguageName(InputLanguage language) {
        return toLocale(language.localeName).getDisplayLanguage(Locale.ENGLISH);
    }

    // ---- Layouts ----

    private static ArrayList<String> layoutsOf(InputLanguage language) {
        String stored = PrefUtils.getString(context(), KEY_LAYOUTS + language.id, null);
        // A fresh list each call, so changing it stores nothing. An absent or empty stored value
        // gives the default layout alone.
        ArrayList<String> layouts = new ArrayList<>(stored != null
                ? split(stored, ",") : Collections.<String>emptyList());
        if (layouts.isEmpty()) {
            layouts.add(language.defaultLayout);
        }
        return layouts;
    }

    /** The layout in use for the language: the one last switched to, if still chosen. */
    public static String getLayout(InputLanguage language) {
        ArrayList<String> layouts = layoutsOf(language);
        String layout = PrefUtils.getString(context(), KEY_CURRENT_LAYOUT + language.id, null);
        // Example: fr with "AZERTY,QWERTY" chosen and QWERTY last switched to gives QWERTY. With a
        // last layout no longer chosen, or none, it gives AZERTY.
        return layout != null && layouts.contains(layout) ? layout : layouts.get(0);
    }

    public static String getLayoutName(String subtype) {
        return getLayout(getLanguage(subtype));
    }

    /** The language id for a layout locale: the id itself, or the language with that locale. */
    public static String toSubtype(String locale) {
        // A locale that is also an id is returned as it is, so "hi" stays "hi" and never becomes
        // "hi-abc". An unknown locale is returned unchanged too.
        if (ALL.containsKey(locale)) {
            return locale;
        }
        for (InputLanguage language : ALL.values()) {
            if (language.localeName.equals(locale)) {
                return language.id;
            }
        }
        return locale;
    }

    /** The key under which saveLayouts keeps the chosen layouts of a locale. */
    public static String getLayoutKey(String locale) {
        // Example: "en_US" gives "key_layouts_en_US".
        return KEY_LAYOUTS + toSubtype(locale);
    }

    /** Stores the chosen layouts and whether the locale offers candidates of several countries. */
    public static synchronized void saveLayouts(String key, List<String> layouts, boolean isMultiLanguage) {
        Context context = context();
        String value = TextUtils.join(",", layouts);
        // An absent stored value counts as a change too.
        if (!value.equals(PrefUtils.getString(context, key, null))) {
            INSTANCE.layoutChanged = true;
        }
        PrefUtils.putString(context, key, value);
        // One flag for all locales, overwritten on every call whatever the key.
        PrefUtils.putBoolean(context, KEY_MULTI, isMultiLanguage);
    }

    public static boolean isLayoutChanged() {
        return INSTANCE.layoutChanged;
    }

    public static void resetLayoutChanged() {
        INSTANCE.layoutChanged = false;
    }

    /** Every enabled language with each of its chosen layouts, as "id:layout". */
    public static synchronized ArrayList<String> getUsedLanguages() {
        ArrayList<String> used = new ArrayList<>();
        for (InputLanguage language : getInstance().enabled) {
            for (String layout : layoutsOf(language)) {
                // Example: fr with two chosen layouts gives "fr:AZERTY" and "fr:QWERTY".
                used.add(language.id + ":" + layout);
            }
        }
        return used;
    }

    // ---- Mixed input ----

    /** The mixed set holding the current language while mixed input is on, or null. */
    private static LanguageRegistry activeRegistry() {
        EmotionConfigUtil state = getInstance();
        // The mixed input preference must be on, and the set must hold at least two languages
        // including the current one. The first such set in stored order wins.
        if (!PrefUtils.getBoolean(context(), KEY_MIXED_INPUT, false)) {
            return null;
        }
        for (LanguageRegistry registry : state.mixed) {
            if (registry.languages.size() > 1 && registry.languages.containsKey(state.current.id)) {
                return registry;
            }
        }
        return null;
    }

    public static synchronized boolean isMixed(InputLanguage language) {
        LanguageRegistry registry = activeRegistry();
        return language != null && registry != null && registry.languages.containsKey(language.id);
    }

    /** The ids typed together with the current language, or null when it is typed alone. */
    public static synchronized String[] getMixedLanguageIds() {
        LanguageRegistry registry = activeRegistry();
        return registry != null ? registry.getLanguageIds() : null;
    }

    /**
     * The mixed ids joined with "&", or the current id when it is typed alone; it names the set of
     * languages whose dictionaries are in use and changes when the set does.
     */
    public static synchronized String getMixedLanguageId() {
        String[] ids = getMixedLanguageIds();
        // While a set is active this is the set's ids joined, such as en_US and hi joined by "&";
        // otherwise just the current id.
        return ids != null ? TextUtils.join("&", ids) : getCurrentSubtype();
    }

    /** The mixed ids joined with "&" when dictionaries of several languages are in use. */
    public static synchronized String getDictionaryLanguage() {
        String[] ids = getMixedLanguageIds();
        // Unlike getMixedLanguageId, null when the current language is typed alone.
        return ids != null ? TextUtils.join("&", ids) : null;
    }

    public static synchronized List<LanguageRegistry> getMixedLanguages() {
        // A copy of the loaded sets, so changing it stores nothing.
        return new ArrayList<>(getInstance().mixed);
    }

    /** The mixed set made of the given languages; none when fewer than two are given. */
    public static List<LanguageRegistry> getMixedLanguages(Collection<InputLanguage> languages) {
        // Builds a set without storing it; applyMixedLanguages or saveLanguages stores it.
        ArrayList<LanguageRegistry> sets = new ArrayList<>();
        if (languages.size() > 1) {
            sets.add(new LanguageRegistry(languages, ALL.values()));
        }
        return sets;
    }

    public static synchronized void applyMixedLanguages(List<LanguageRegistry> sets) {
        EmotionConfigUtil state = getInstance();
        // Replaces every set and stores the result; the list is copied, so later changes by the
        // caller do not reach it.
        state.mixed = new ArrayList<>(sets);
        state.saveMixed();
    }

    public static synchronized void clearMixedLanguages() {
        EmotionConfigUtil state = getInstance();
        // Empties the sets in memory and in the stored value.
        state.mixed.clear();
        state.saveMixed();
    }

    /** Stores the mixed sets after a change to this one, adding it when it is new. */
    public static synchronized void saveLanguages(LanguageRegistry registry) {
        EmotionConfigUtil state = getInstance();
        // contains uses LanguageRegistry's equals, so a set already listed is stored again and not
        // added a second time.
        if (!state.mixed.contains(registry)) {
            state.mixed.add(registry);
        }
        state.saveMixed();
    }

    // ---- Prompts ----

    /** Counts the prompts to make this keyboard the default one. */
    public static void onDefaultImePopupShown() {
        Context context = context();
        // The stored count starts at 0 and goes up by one for each prompt shown.
        PrefUtils.putInt(context, PrefUtils.getInt(context, 0, KEY_POPUP_COUNT) + 1, KEY_POPUP_COUNT);
    }
}
