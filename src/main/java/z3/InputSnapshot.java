/*
 * Reads each setting once from the default shared preferences into final fields, so a snapshot
 * never follows later changes and a fresh one must be built to see them. Some fields are fixed
 * rather than read: suggestions and shortcuts are always on, and the preview style is always 0.
 */
package z3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The settings the input works with, read from the preferences, with the composing range of the
 * field being typed in.
 */
public final class InputSnapshot {
    /** The part of the field being composed; the input logic keeps it up to date. */
    public final a4.ComposingRange composingRange = new a4.ComposingRange();
    public final boolean soundEnabled;
    public final boolean suggestionsEnabled;
    public final boolean shortcutEnabled;
    public final boolean previewEnabled;
    /** Delay before a key preview shows, in ms. */
    public final int previewDelay;
    public final int previewStyle;
    public final boolean autoCorrectEnabled;
    /** Suggestions for what is typed go to the strip; no setting turns them off. */
    public final boolean forceShowSuggestions;
    public final v3.InputFlags flags = new v3.InputFlags();
    public final Settings settings;

    public InputSnapshot(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults apply when a key is missing: sound off, preview on, auto-correction on.
        this.soundEnabled = prefs.getBoolean("sound_on", false);
        this.suggestionsEnabled = true;
        this.shortcutEnabled = true;
        this.previewEnabled = prefs.getBoolean("popup_on", true);
        // The delay is stored as a string; the default "-1" and any other negative value become 0
        // below, while a value such as "250" stays 250.
        int delay = Integer.parseInt(prefs.getString("pref_key_preview_popup_dismiss_delay", "-1"));
        this.previewDelay = Math.max(delay, 0);
        this.previewStyle = 0;
        this.autoCorrectEnabled = prefs.getBoolean("key_user_open_auto_correction_new", true);
        this.forceShowSuggestions = true;
        // Personalization is off unless the preference turns it on.
        this.settings = new Settings(prefs.getBoolean("pref_key_use_personalized_dicts", false));
    }

    /** Dictionary settings. */
    public static final class Settings {
        /** The user's own typing is learned into the dictionary. */
        public final boolean personalizationEnabled;

        public Settings(boolean personalizationEnabled) {
            this.personalizationEnabled = personalizationEnabled;
        }
    }
}
