/*
 * Builds and caches the keyboards of one layout set. Builder gathers the field's EditorInfo, mode,
 * language, layout set name and sizes into Params and makes an instance. getKeyboard maps the
 * requested element for phone and numeric fields and describes it as a RecommendPanel id built
 * from those params. It returns the keyboard cached under that id's LayoutKey, or builds one with
 * StyleFactory and caches it. The two static maps are shared by every instance and cleared
 * together when the height changes.
 */
package app.keyboard.layout;

import android.content.Context;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import java.util.concurrent.ConcurrentHashMap;

import jl.CombinerRegistry;
import keyboard.preview.StyleFactory;
import language.EmotionConfigUtil;
import language.InputLanguage;

/**
 * The layout set of one language and field: hands out its keyboards (letters, shifted letters,
 * symbols, ...) built from the layout files. Built keyboards are kept in activeLayouts; the
 * mediator swaps it with standbyLayouts when the language changes, so switching back reuses them.
 */
public final class InputTypeUtils {
    /** Field modes, as getImeType gives them. */
    public static final int MODE_TEXT = 0;
    public static final int MODE_URL = 1;
    public static final int MODE_EMAIL = 2;
    public static final int MODE_IM = 3;
    public static final int MODE_PHONE = 4;
    /**
     * Number, date, time and datetime take 5 to 8 in a row; getKeyboard relies on mode >=
     * MODE_NUMBER to give all four the number pad, so this order must hold.
     */
    public static final int MODE_NUMBER = 5;
    public static final int MODE_DATE = 6;
    public static final int MODE_TIME = 7;
    public static final int MODE_DATETIME = 8;

    /**
     * Static and concurrent, so every layout set reads and fills the same cache; within this
     * class, entries are only removed by notifyHeightChanged.
     */
    public static ConcurrentHashMap<LayoutKey, KeyboardLayout> activeLayouts = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<LayoutKey, KeyboardLayout> standbyLayouts = new ConcurrentHashMap<>();
    public static final Helper helper = new Helper();

    public final Context context;
    public final Params params;

    InputTypeUtils(Context context, Params params) {
        this.context = context;
        this.params = params;
    }

    /** The keyboard height changed: every built keyboard is dropped and rebuilt on next use. */
    public static void notifyHeightChanged() {
        // Both maps are cleared, since a standby keyboard built at the old height would otherwise
        // be reused on switching back.
        activeLayouts.clear();
        standbyLayouts.clear();
    }

    /**
     * The keyboard of the element, from the cache unless reload is set. In a phone field the
     * letters become the phone pad, and in number, date and time fields the number pad.
     */
    public KeyboardLayout getKeyboard(int elementId, boolean reload) {
        Params p = params;
        int element = elementId;
        // Only elements below ELEMENT_SYMBOLS are replaced, so symbol keyboards stay reachable in
        // phone and numeric fields. Example: ELEMENT_ALPHABET in a date field (mode 6) becomes
        // ELEMENT_NUMBER.
        if (element < RecommendPanel.ELEMENT_SYMBOLS) {
            if (p.mode == MODE_PHONE) {
                element = RecommendPanel.ELEMENT_PHONE;
            } else if (p.mode >= MODE_NUMBER) {
                element = RecommendPanel.ELEMENT_NUMBER;
            }
        }
        String layoutSetName = p.layoutSetName;
        // Example: "keyboard_layout_set_qwerty" gives "qwerty", the key looked up among the
        // combiner classes; a null name gives the empty key.
        String setKey = layoutSetName == null ? "" : layoutSetName.replace("keyboard_layout_set_", "");
        // Transliterating ("-abc") languages pass the ids typed together to their combiner.
        String[] scripts = null;
        if (p.subtype.id.endsWith("-abc")) {
            String[] mixed = p.mixedLanguageIds;
            // A language typed alone passes just its own id, so the list is never empty.
            scripts = mixed != null ? mixed : new String[]{p.subtype.id};
        }
        // The number row counts only when it is both enabled and visible.
        RecommendPanel id = new RecommendPanel(p.subtype, layoutSetName, element, p.mode, p.keyboardWidth,
                p.keyboardHeight, p.numberRowEnabled && p.numberRowVisible, scripts,
                CombinerRegistry.combinerClasses.containsKey(setKey), false, p.editorInfo);
        LayoutKey key = new LayoutKey(id);
        // reload skips the lookup, but the rebuilt keyboard still replaces the cached one below.
        if (!reload) {
            KeyboardLayout cached = activeLayouts.get(key);
            if (cached != null) {
                return cached;
            }
        }
        KeyboardLayout keyboard = new StyleFactory(context, id).load().build();
        // The locale is set after the build, on the same instance that goes into the cache.
        keyboard.locale = p.subtype.localeName;
        activeLayouts.put(key, keyboard);
        return keyboard;
    }

    /** What a layout set is built for. */
    public static final class Params {
        public EditorInfo editorInfo;
        public InputLanguage subtype;
        public String layoutSetName;
        public int mode;
        public int keyboardWidth;
        public int keyboardHeight;
        public boolean numberRowEnabled;
        public boolean numberRowVisible;
        public boolean previewEnabled;
        public boolean splitEnabled;
        public boolean voiceInputEnabled;
        /** The ids typed together with the language, or null when it is typed alone. */
        public String[] mixedLanguageIds;
    }

    public static final class Builder {
        public final Context context;
        public final Params params = new Params();

        public Builder(Context context, EditorInfo editorInfo) {
            this.context = context;
            params.editorInfo = editorInfo;
            // The mode is fixed from the EditorInfo here, so later changes to params.editorInfo do
            // not change it.
            params.mode = helper.getImeType(editorInfo);
        }

        /**
         * The language by id and its current layout set. The extra panel does not change the
         * keys, so extraActive is not kept.
         */
        public void setSubtype(String subtypeId, boolean splitKeyboard, boolean extraActive) {
            InputLanguage language = EmotionConfigUtil.getLanguage(subtypeId);
            params.subtype = language;
            // Example: a layout named "QWERTY" gives "keyboard_layout_set_qwerty".
            params.layoutSetName = "keyboard_layout_set_" + EmotionConfigUtil.getLayout(language).toLowerCase();
            params.splitEnabled = splitKeyboard;
        }

        public void setInputOptions(String[] mixedLanguageIds) {
            params.mixedLanguageIds = mixedLanguageIds;
        }

        public void setVoiceInputEnabled(boolean enabled) {
            params.voiceInputEnabled = enabled;
        }

        /**
         * Fills what was not set: the current language, the screen width and the default
         * keyboard height.
         */
        public Builder applyDefaults() {
            // An unset language becomes the current subtype, with its layout set; splitEnabled is
            // passed back unchanged.
            if (params.subtype == null) {
                setSubtype(EmotionConfigUtil.getCurrentSubtype(), params.splitEnabled, false);
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Zero or negative counts as unset; the width then becomes the full display width in
            // pixels.
            if (params.keyboardWidth <= 0) {
                params.keyboardWidth = metrics.widthPixels;
            }
            if (params.keyboardHeight <= 0) {
                // The default height resource is found by name at run time through getIdentifier.
                params.keyboardHeight = context.getResources().getDimensionPixelSize(
                        context.getResources().getIdentifier("keyboard_default_height", "dimen", context.getPackageName()));
            }
            return this;
        }

        public InputTypeUtils build() {
            // Defaults are filled only when no language was set; after setSubtype, width and
            // height keep what was set (0 if nothing) unless applyDefaults was called.
            if (params.subtype == null) {
                applyDefaults();
            }
            return new InputTypeUtils(context, params);
        }
    }

    /** Tells the kind of field from its input type. */
    public static final class Helper {
        public int getImeType(EditorInfo editorInfo) {
            if (editorInfo == null) {
                return MODE_TEXT;
            }
            int inputType = editorInfo.inputType;
            // Example: TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_URI gives MODE_URL;
            // TYPE_CLASS_DATETIME with its normal variation gives MODE_DATETIME.
            int variation = inputType & InputType.TYPE_MASK_VARIATION;
            switch (inputType & InputType.TYPE_MASK_CLASS) {
                case InputType.TYPE_CLASS_NUMBER:
                    return MODE_NUMBER;
                case InputType.TYPE_CLASS_DATETIME:
                    if (variation == InputType.TYPE_DATETIME_VARIATION_DATE) {
                        return MODE_DATE;
                    }
                    return variation == InputType.TYPE_DATETIME_VARIATION_TIME ? MODE_TIME : MODE_DATETIME;
                case InputType.TYPE_CLASS_PHONE:
                    return MODE_PHONE;
                case InputType.TYPE_CLASS_TEXT:
                    if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                        return MODE_EMAIL;
                    }
                    if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
                        return MODE_URL;
                    }
                    return variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE ? MODE_IM : MODE_TEXT;
                // TYPE_NULL and any other class are treated as plain text.
                default:
                    return MODE_TEXT;
            }
        }
    }
}
