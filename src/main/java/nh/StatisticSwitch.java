/*
 * Holds the one process-wide state of the cool-font bar: the on/off choice read from and written
 * to preferences, the language its fonts were loaded for, and the FontView that toggles the bar's
 * container views. An input view handed over before the first refresh waits in pendingView, with
 * its id map in pendingIds, until refresh binds it through FontView.bind. Showing and hiding go
 * through FontView.setShown, which also sets attached, the flag that getCount reads.
 */
package nh;

import android.view.View;

import java.util.HashMap;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import language.EmotionConfigUtil;

/**
 * The cool-font bar above the keyboard: whether it is switched on, the language its fonts were
 * loaded for, and the view it shows in. Until the first refresh the input view is parked in
 * {@link #pendingView} and bound then.
 */
public final class StatisticSwitch {
    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot each build
     * one.
     */
    private static StatisticSwitch instance;

    public boolean enabled;
    public boolean initialized;
    public boolean needsRefresh;
    /** The language the fonts were last loaded for. */
    public String languageId;
    public final FontView fontView = new FontView();
    public final FontStore fontStore = new FontStore();
    public View pendingView;
    /** The app the bar was last opened in. */
    public String lastPackage;
    public HashMap<String, Integer> pendingIds;

    private StatisticSwitch() {
        // The bar starts in the state that was last saved, or false when nothing was saved.
        enabled = PrefUtils.getBoolean(AppContext.getContext(), "key_cool_font_open", false);
    }

    public static synchronized StatisticSwitch getInstance() {
        if (instance == null) {
            instance = new StatisticSwitch();
        }
        return instance;
    }

    /** Turns cool fonts off and hides the bar. */
    public void disable() {
        setEnabled(false);
    }

    /** Switches cool fonts on or off and keeps the choice in "key_cool_font_open". */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        PrefUtils.putBoolean(AppContext.getContext(), "key_cool_font_open", enabled);
        // Only turning the bar off hides it; turning it on leaves it hidden until show is called.
        if (!enabled) {
            dismiss();
        }
    }

    public void show() {
        fontView.setShown(true);
    }

    public void dismiss() {
        fontView.setShown(false);
    }

    /** The number of cool-font bars shown: 1 while the bar is up, else 0. */
    public int getCount() {
        // attached is true only after setShown(true) with a bound container, so a bar that was
        // never bound counts as 0.
        return fontView.attached ? 1 : 0;
    }

    /** Takes the current language and binds a parked input view. */
    public void refresh() {
        languageId = EmotionConfigUtil.getCurrentLanguageName();
        if (pendingView != null) {
            // pendingIds must be non-null whenever pendingView is set, because bind reads both ids
            // from it.
            fontView.bind(pendingView, pendingIds);
            // Both are cleared so that a later refresh does not bind the same view again.
            pendingView = null;
            pendingIds = null;
        }
        initialized = true;
    }

    /** Cool fonts can be switched on in the app being typed in. */
    public static boolean isAvailable() {
        return statistic.StatisticFlags.isSupported(language.EmotionConfigUtil.getCurrentPackage());
    }

    /** Loads the fonts again for the current language. */
    public void reload() {
        languageId = EmotionConfigUtil.getCurrentLanguageName();
        fontStore.load(languageId);
    }

    /** The bar's containers in the input view. */
    public static final class FontView {
        public boolean attached;
        public View container;
        public View parent;

        /** Looks the containers up by the ids under "cool_font_container" and "cool_font_container_parent". */
        public void bind(View root, HashMap<String, Integer> ids) {
            Integer id = ids.get("cool_font_container");
            Integer parentId = ids.get("cool_font_container_parent");
            // A missing id leaves that view null, and setShown then skips it.
            container = id == null ? null : root.findViewById(id);
            parent = parentId == null ? null : root.findViewById(parentId);
            // A newly bound bar counts as hidden until setShown(true) is called.
            attached = false;
        }

        void setShown(boolean shown) {
            int visibility = shown ? View.VISIBLE : View.GONE;
            if (parent != null) {
                parent.setVisibility(visibility);
            }
            if (container != null) {
                container.setVisibility(visibility);
            }
            // With no container, showing still makes the parent visible but leaves attached false,
            // so getCount reports 0.
            attached = shown && container != null;
        }
    }

    /** The fonts loaded for a language. */
    public static final class FontStore {
        public String language;

        public void load(String language) {
            this.language = language;
        }
    }
}
