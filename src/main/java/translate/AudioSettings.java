/*
 * Keeps one shared AudioSettings, built at class load, which reads the stored language pair at
 * once. The pair is stored as "from|to" codes: select writes it and notifies languageListener, and
 * refresh parses it back into fromLang and toLang. The on switch lives in preferences; disable
 * clears it, drops the pending callback and lets showBar remove the translation bar, while showBar
 * otherwise inflates the bar once into InputViewSwitcher's translate slot. fromLang and toLang are
 * static, so every user of the class shares them.
 */
package translate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.AppPrefs;
import app.keyboard.ui2.InputViewSwitcher;
import com.brirevel.kb.R;

import com.brirevel.kb.translate.request.TranslateSupportLangBean;

/**
 * State of the translation bar above the keyboard: whether it is on (stored under
 * "key_translate_switch"), the callback of the translation in progress, and the languages the
 * translation service supports.
 */
public final class AudioSettings {
    public static final AudioSettings INSTANCE = new AudioSettings();

    /** Whether translation is offered: the toolbar keeps its translate item while it is set. */
    public boolean enabled = true;
    /** The callback of the translation in progress, or null. */
    public TranslateState.TranslateCallback listener;
    /** Supported source and target languages, as fetched by SupportLangFetcher; null until then. */
    public ArrayList<TranslateSupportLangBean> sourceLangs;
    public ArrayList<TranslateSupportLangBean> targetLangs;
    /** The language pair in use: translation goes from fromLang to toLang; null until one is picked. */
    public static TranslateSupportLangBean fromLang;
    public static TranslateSupportLangBean toLang;
    /** The pair last confirmed in the picker ("from|to" codes), stored under "key_translate_lang_pair"; null if none. */
    public String lastSelection;
    /** Told when the language pair changes (the translation bar's label). */
    public Runnable languageListener;

    /** The daily use limit of translation, from the remote config "key_translate_limit_config". */
    public static final class LimitConfig {
        /**
         * Without a stored config these keep Java's defaults, false and 0, which getLimitConfig
         * relies on for its fallback.
         */
        private boolean enable;
        private int count;

        public boolean getEnable() {
            return enable;
        }

        public int getCount() {
            return count;
        }
    }

    private AudioSettings() {
        refresh();
    }

    /** Reads the stored language pair again. */
    public void refresh() {
        Context context = AppContext.getInstance();
        // Before the app context exists nothing is read, and the fields keep their previous
        // values.
        if (context != null) {
            String pair = PrefUtils.getString(context, "key_translate_lang_pair", "");
            // An empty stored pair becomes a null selection.
            lastSelection = pair.isEmpty() ? null : pair;
            int bar = pair.indexOf('|');
            // The bar must come after at least one character; with no bar or a leading one,
            // fromLang and toLang are left unchanged. Example: "en|fr" gives bar 2, a from code
            // "en" and a to code "fr", and each code fills both arguments of its bean.
            if (bar > 0) {
                fromLang = new TranslateSupportLangBean(pair.substring(0, bar), pair.substring(0, bar));
                toLang = new TranslateSupportLangBean(pair.substring(bar + 1), pair.substring(bar + 1));
            }
        }
    }

    /** The limit config; with none stored, no limit applies. */
    public static LimitConfig getLimitConfig() {
        LimitConfig config = AppPrefs.getConfig(LimitConfig.class, "key_translate_limit_config");
        // A fresh LimitConfig has enable false and count 0.
        return config != null ? config : new LimitConfig();
    }

    /** Sets the language pair and stores it as the last selection. */
    public void select(TranslateSupportLangBean source, TranslateSupportLangBean target) {
        fromLang = source;
        toLang = target;
        // Built from the beans' local codes in the same "from|to" form that refresh splits on the
        // bar.
        lastSelection = source.local + "|" + target.local;
        // Stored before the listener runs, so the saved pair is already current when the listener
        // is told.
        save();
        if (languageListener != null) {
            languageListener.run();
        }
    }

    /** Opens the translation settings: the language picker over the keyboard. */
    public void open() {
        // A null view is passed, so that click handler must not rely on its argument.
        new OpenLangSelectClickListener().onClick(null);
    }

    /** Stores the last selection under "key_translate_lang_pair". */
    public void save() {
        PrefUtils.putString(AppContext.getInstance(), "key_translate_lang_pair", lastSelection);
    }

    /** Whether translation is on, as stored under "key_translate_switch". */
    public boolean isEnabled() {
        Context context = AppContext.getInstance();
        // Without an app context translation counts as off, and the stored default is off too.
        return context != null && PrefUtils.getBoolean(context, "key_translate_switch", false);
    }

    /** Turns translation off and stores it; a translation in progress is dropped. */
    public void disable() {
        PrefUtils.putBoolean(AppContext.getInstance(), "key_translate_switch", false);
        // Copied to a local so the check and the writes act on one callback; it is marked inactive
        // and the reference is cleared.
        TranslateState.TranslateCallback callback = listener;
        if (callback != null) {
            callback.active = false;
            listener = null;
        }
        // Runs after the switch is cleared, so isEnabled is false and the bar is removed.
        showBar();
    }

    /** Shows the translation bar (layout translate_bar_view, a TranslateView) in the keyboard's
     * translate slot while translation is on, and takes it away when it is off. */
    public void showBar() {
        ViewGroup parent = (ViewGroup) InputViewSwitcher.INSTANCE.translateParent;
        // Nothing to do before the keyboard has set up its translate slot.
        if (parent == null) return;
        if (isEnabled()) {
            // Inflating only into an empty slot keeps repeated calls from stacking bars.
            if (parent.getChildCount() == 0) {
                LayoutInflater.from(parent.getContext()).inflate(R.layout.translate_bar_view, parent, true);
            }
            parent.setVisibility(View.VISIBLE);
        } else {
            parent.removeAllViews();
            parent.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        // Dismissing the bar also turns translation off, through disable.
        disable();
    }
}
