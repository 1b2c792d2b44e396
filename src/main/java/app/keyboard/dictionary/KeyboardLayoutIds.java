/*
 * Maps keyboard layout names, plus a few English locale tags, to integer layout ids in a static
 * table filled once at class initialization. DictionaryLoader.updateKeyboardLayout looks up the
 * current subtype's layout name here and falls back to 0 for unknown names. It then ORs flag bits
 * 30 and 31 onto the id, so ids must stay below 2^30 to keep those flags distinct.
 */
package app.keyboard.dictionary;

import java.util.HashMap;

import util.DimenUtils;

public final class KeyboardLayoutIds {
    /**
     * A raw map, but DictionaryLoader casts looked-up values to Integer, so every value put here
     * must be an Integer.
     */
    public static final HashMap LAYOUT_IDS = new HashMap();

    static {
        DimenUtils.putPair(0, LAYOUT_IDS, "", 1, "AZERTY");
        DimenUtils.putPair(2, LAYOUT_IDS, "Arabic", 3, "Armenian_Phonetic");
        DimenUtils.putPair(4, LAYOUT_IDS, "Assamese", 5, "Azerbaijani");
        DimenUtils.putPair(6, LAYOUT_IDS, "Belarusian", 7, "Bengali");
        DimenUtils.putPair(8, LAYOUT_IDS, "Bengali_Akkhor", 9, "Bengali_Compact");
        DimenUtils.putPair(10, LAYOUT_IDS, "Bepo", 11, "Bulgarian");
        DimenUtils.putPair(12, LAYOUT_IDS, "Bulgarian_BDS", 13, "Cangjie");
        DimenUtils.putPair(14, LAYOUT_IDS, "Chechen", 15, "Colemak");
        LAYOUT_IDS.put("Dvorak", 16);
        // The same boxed 17 is reused below for "Russian", so "East_Slavic" and "Russian" resolve
        // to the same layout id. The engine then receives identical ids for both names.
        Integer num = 17;
        LAYOUT_IDS.put("East_Slavic", num);
        DimenUtils.putPair(18, LAYOUT_IDS, "Farsi", 19, "Full_Key_PinYin");
        DimenUtils.putPair(88, LAYOUT_IDS, "Full_Key_HandWrite", 20, "Georgian");
        DimenUtils.putPair(21, LAYOUT_IDS, "Greek", 22, "Gujarati_Inscript");
        DimenUtils.putPair(23, LAYOUT_IDS, "Hebrew", 24, "Hindi");
        DimenUtils.putPair(25, LAYOUT_IDS, "Hindi_Compact", 26, "Hindi_Inscript");
        DimenUtils.putPair(27, LAYOUT_IDS, "Hindi_QWERTY", 28, "Kannada");
        DimenUtils.putPair(29, LAYOUT_IDS, "Kannada_Inscript", 30, "Khmer");
        DimenUtils.putPair(31, LAYOUT_IDS, "Korean_QWERTY", 32, "Lao");
        DimenUtils.putPair(33, LAYOUT_IDS, "Macedonian", 34, "Malayalam");
        DimenUtils.putPair(35, LAYOUT_IDS, "Malayalam_Inscript", 36, "Manipuri");
        DimenUtils.putPair(37, LAYOUT_IDS, "Marathi", 38, "Marathi_Inscript");
        DimenUtils.putPair(39, LAYOUT_IDS, "Myanmar", 40, "Myanmar_Zawgyi");
        DimenUtils.putPair(41, LAYOUT_IDS, "Nepali_Romanized", 42, "Nepali_Traditional");
        DimenUtils.putPair(43, LAYOUT_IDS, "Oriya_Inscript", 44, "Punjabi_Inscript");
        DimenUtils.putPair(45, LAYOUT_IDS, "QWERTY", 46, "QWERTY_Danish");
        DimenUtils.putPair(47, LAYOUT_IDS, "QWERTY_Estonian", 48, "QWERTY_Icelandic");
        DimenUtils.putPair(49, LAYOUT_IDS, "QWERTY_Norwegian", 50, "QWERTY_Spanish");
        DimenUtils.putPair(51, LAYOUT_IDS, "QWERTY_Swedish", 52, "QWERTY_Turkish");
        DimenUtils.putPair(53, LAYOUT_IDS, "QWERTZ", 54, "QWERTZ_Albanian");
        DimenUtils.putPair(55, LAYOUT_IDS, "QWERTZ_Croatian", 56, "QWERTZ_Extended");
        DimenUtils.putPair(57, LAYOUT_IDS, "QWERTZ_Serbian", 58, "QWERTZ_Swiss");
        DimenUtils.putPair(59, LAYOUT_IDS, "QZERTY", 60, "Quick_Cangjie");
        DimenUtils.putPair(61, LAYOUT_IDS, "Santhali", 62, "Serbian_Cyrillic");
        DimenUtils.putPair(63, LAYOUT_IDS, "Sindhi_Arabic", 64, "Sinhala");
        DimenUtils.putPair(65, LAYOUT_IDS, "Tamil", 66, "Tamil_Inscript");
        DimenUtils.putPair(67, LAYOUT_IDS, "Telugu", 68, "Telugu_Inscript");
        DimenUtils.putPair(69, LAYOUT_IDS, "Thai", 70, "Tibetan");
        DimenUtils.putPair(71, LAYOUT_IDS, "Tifinagh", 72, "Tifinagh_Full");
        DimenUtils.putPair(73, LAYOUT_IDS, "Tifinagh_International", 74, "Ukrainian");
        DimenUtils.putPair(75, LAYOUT_IDS, "Urdu", 76, "Uyghur");
        DimenUtils.putPair(77, LAYOUT_IDS, "Zhuyin", 78, "Akan");
        DimenUtils.putPair(80, LAYOUT_IDS, "Hausa", 79, "Amharic");
        // Shares id 17 with "East_Slavic", while "Russian_Extra" gets its own id, 81.
        LAYOUT_IDS.put("Russian", num);
        LAYOUT_IDS.put("Russian_Extra", 81);
        DimenUtils.putPair(83, LAYOUT_IDS, "Tajik", 84, "Minankabau");
        DimenUtils.putPair(85, LAYOUT_IDS, "Madurese", 86, "Buginese");
        // Locale tags such as "en_AU" are keyed alongside layout names. A lookup hits them only
        // when getLayoutName returns that exact string; anything else falls back to id 0.
        DimenUtils.putPair(87, LAYOUT_IDS, "Kurdish", 89, "en_AU");
        DimenUtils.putPair(90, LAYOUT_IDS, "en_CA", 91, "en_KE");
        DimenUtils.putPair(92, LAYOUT_IDS, "en_NG", 93, "en_PH");
        DimenUtils.putPair(94, LAYOUT_IDS, "en_AF", 95, "en_TT");
    }
}
