/*
 * Static helper for the keyboard switch, built on the language list and one preference. The layout
 * checks scan EmotionConfigUtil.getLanguages() on every call, and nothing is cached. The active
 * state lives in preferences under KEY_ACTIVE, read and written through PrefUtils. isInputEnabled
 * reads the editor info of the running LatinIME.
 */
package kbdswitch;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.brirevel.kb.LatinIME;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import language.EmotionConfigUtil;
import language.InputLanguage;

/**
 * The toolbar's keyboard switch between the Hinglish layout ("hi-abc", the primary one) and an
 * English layout (the secondary one). Active means the secondary layout is in use.
 */
public final class SwitchHelper {
    public static final String KEY_ACTIVE = "key_kbd_switch_active";

    /** Set to keep the switch once when the language set is custom. */
    public static boolean skipNext;

    /**
     * Returns on the first language whose id equals any of the given ids. The cost is languages
     * times ids, repeated on every call.
     */
    private static boolean hasLanguage(String... ids) {
        for (InputLanguage language : EmotionConfigUtil.getLanguages()) {
            for (String id : ids) {
                if (id.equals(language.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasPrimaryLayout() {
        return hasLanguage("hi-abc");
    }

    public static boolean hasSecondaryLayout() {
        // Any one of the three English ids counts as the secondary layout.
        return hasLanguage("en_US", "en_IN", "en_GB");
    }

    /** The switch works where the Hinglish layout is among the languages. */
    public static boolean isSupported() {
        // Only the primary layout is checked, so this is true even when no English layout is
        // installed.
        return hasPrimaryLayout();
    }

    public static boolean isActive() {
        // Defaults to false, meaning the primary layout, until setActive has ever been called.
        return PrefUtils.getBoolean(AppContext.getInstance(), KEY_ACTIVE, false);
    }

    public static void setActive(boolean active) {
        PrefUtils.putBoolean(AppContext.getInstance(), KEY_ACTIVE, active);
    }

    /** True while a text field is being typed in. */
    public static boolean isInputEnabled() {
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        EditorInfo editor = ime != null ? ime.getCurrentInputEditorInfo() : null;
        // Masks out everything but the class bits, so a text password field still counts as text.
        // Number and phone fields do not count, and a missing service or editor gives false.
        return editor != null && (editor.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
    }
}
