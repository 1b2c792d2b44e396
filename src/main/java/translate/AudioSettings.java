package translate;

import android.content.Context;

import java.util.Collection;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * State of the translation bar above the keyboard: whether it is on (stored under
 * "key_translate_switch"), the callback of the translation in progress, and the languages the
 * translation service supports.
 */
public final class AudioSettings {
    public static final AudioSettings INSTANCE = new AudioSettings();
    public static final AudioSettings instance = INSTANCE;

    /** Whether translation is on; save stores it. */
    public boolean enabled;
    /** The callback of the translation in progress, or null. */
    public TranslateState.TranslateCallback listener;
    /** Supported source and target languages, as fetched by SupportLangFetcher; null until then. */
    public Collection sourceLangs;
    public Collection targetLangs;

    private AudioSettings() {
        refresh();
    }

    /** Reads the stored switch again. */
    public void refresh() {
        Context context = AppContext.getInstance();
        enabled = context != null && PrefUtils.getBoolean(context, "key_translate_switch", false);
    }

    public void save() {
        PrefUtils.putBoolean(AppContext.getInstance(), "key_translate_switch", enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Other names of isEnabled: while translation is on, its bar is open above the keyboard. */
    public boolean isActive() {
        return enabled;
    }

    public boolean isOpen() {
        return enabled;
    }

    public boolean isShowing() {
        return enabled;
    }

    /** Turns translation off and stores it; a translation in progress is dropped. */
    public void disable() {
        enabled = false;
        TranslateState.TranslateCallback callback = listener;
        if (callback != null) {
            callback.active = false;
            listener = null;
        }
        save();
    }

    public void dismiss() {
        disable();
    }
}
