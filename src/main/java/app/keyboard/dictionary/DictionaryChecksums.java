package app.keyboard.dictionary;

import java.util.HashMap;

public final class DictionaryChecksums {

    /** Locale → (dictionary file name → checksum). */
    public static final HashMap<String, HashMap<String, String>> checksums = new HashMap<>();

    static {
        HashMap<String, String> enMap = new HashMap<>();
        enMap.put("sys.dic", "503cdc471a46fbdd505ecd55034e2b4c");
        enMap.put("emoji.dic", "6bd20f01cc8ee932a9b260c1b745228c");
        enMap.put("emoji_all.dic", "da857dda67e4dfcb41c3a6b8b4b8b23e");
        checksums.put("en", enMap);
    }

    /** Replaces the entries for a locale with a single "sys.dic" checksum. */
    public static void putChecksum(String locale, String chance) {
        // Drops every other file entry for the locale. Calling it with "en" loses the emoji.dic
        // and emoji_all.dic checksums.
        HashMap<String, String> inner = new HashMap<>();
        inner.put("sys.dic", chance);
        checksums.put(locale, inner);
    }
}
