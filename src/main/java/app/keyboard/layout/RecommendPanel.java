/*
 * Holds the identity of one keyboard to build and answers questions about it from elementId alone:
 * whether it shows letters, shifted letters, symbols or a pad, and which skin it draws from. The
 * locale is not passed in; it is parsed from the subtype's locale name. The predicates depend on
 * the order of the ids: letters first, then symbols, then the pads.
 */
package app.keyboard.layout;

import android.view.inputmethod.EditorInfo;

import java.util.Locale;

import language.InputLanguage;

/**
 * Identifies one keyboard of a layout set: which element (letters, shifted letters, symbols, ...)
 * of which layout set, for which language, size and field mode. Element ids:
 * 0 letters, 1 shifted by hand, 2 shifted automatically, 3 caps lock, 4 caps lock shifted,
 * 5 symbols, 6 shifted symbols, 7 phone, 8 phone symbols, 9 number.
 */
public final class RecommendPanel {
    public static final int ELEMENT_ALPHABET = 0;
    public static final int ELEMENT_ALPHABET_MANUAL_SHIFTED = 1;
    public static final int ELEMENT_ALPHABET_AUTOMATIC_SHIFTED = 2;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCKED = 3;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED = 4;
    public static final int ELEMENT_SYMBOLS = 5;
    public static final int ELEMENT_SYMBOLS_SHIFTED = 6;
    public static final int ELEMENT_PHONE = 7;
    public static final int ELEMENT_PHONE_SYMBOLS = 8;
    public static final int ELEMENT_NUMBER = 9;

    public final InputLanguage subtype;
    public final Locale locale;
    public final String layoutSetName;
    public final int elementId;
    public final int mode;
    public final int width;
    public final int height;
    public final boolean hasNumberRow;
    /** Scripts whose letters a combiner joins (Indic layouts); null for the others. */
    public final String[] scripts;
    /** True for a layout set whose letters are combined into syllables as they are typed. */
    public final boolean combined;
    public final boolean hideKeyBackground;
    public final EditorInfo editorInfo;

    public RecommendPanel(InputLanguage subtype, String layoutSetName, int elementId, int mode, int width,
                          int height, boolean hasNumberRow, String[] scripts, boolean combined,
                          boolean hideKeyBackground, EditorInfo editorInfo) {
        this.subtype = subtype;
        // subtype must not be null; toLocale turns its localeName into a Locale.
        this.locale = toLocale(subtype.localeName);
        this.layoutSetName = layoutSetName;
        this.elementId = elementId;
        this.mode = mode;
        this.width = width;
        this.height = height;
        this.hasNumberRow = hasNumberRow;
        this.scripts = scripts;
        this.combined = combined;
        this.hideKeyBackground = hideKeyBackground;
        this.editorInfo = editorInfo;
    }

    /** "en_US" or "en-US" become the locale en_US. */
    static Locale toLocale(String localeName) {
        // "en" gives a language-only locale, and "en_US_POSIX" gives en, US and variant POSIX.
        // With the limit of 3, any further separators stay in the variant.
        String[] parts = localeName.split("[_-]", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }

    public boolean isAlphabetKeyboard() {
        // Ids 0 to 4: the plain, shifted and caps lock letter keyboards.
        return elementId < ELEMENT_SYMBOLS;
    }

    public boolean isAlphabetShifted() {
        // Ids 1 to 4; the unshifted letters, id 0, are left out.
        return elementId >= ELEMENT_ALPHABET_MANUAL_SHIFTED && elementId <= ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED;
    }

    public boolean isSymbolLayout() {
        return elementId == ELEMENT_SYMBOLS || elementId == ELEMENT_SYMBOLS_SHIFTED;
    }

    /** The phone and number pads. */
    public boolean isNumberLayout() {
        // Ids 7, 8 and 9; this works because the number pad is the last id.
        return elementId >= ELEMENT_PHONE;
    }

    /** The phone pad draws its keys from the grid skin. */
    public boolean usesGridSkin() {
        return elementId == ELEMENT_PHONE;
    }

    /** The phone symbols pad draws its keys from the grid skin too. */
    public boolean usesAlternateGridSkin() {
        return elementId == ELEMENT_PHONE_SYMBOLS;
    }

    public boolean hidesKeyBackground() {
        return hideKeyBackground;
    }

    /** True when the layout's letters go through a syllable combiner. */
    public boolean supportsCombining() {
        // An empty scripts array still counts, since only null is tested.
        return combined || scripts != null;
    }

    @Override
    public String toString() {
        // Gives, for example, "[qwerty en_US element 5 mode 0 1080x700 numberRow]"; the numberRow
        // tag is left off when there is no number row.
        return "[" + layoutSetName + " " + locale + " element " + elementId + " mode " + mode + " "
                + width + "x" + height + (hasNumberRow ? " numberRow" : "") + "]";
    }
}
