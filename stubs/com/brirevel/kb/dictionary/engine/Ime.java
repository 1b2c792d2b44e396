package com.brirevel.kb.dictionary.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import callback.DictionaryCallback;

/**
 * Stand-in for the native input engine (the "preff_ime" library that
 * app/keyboard/dictionary/DictionaryLoader loads with System.loadLibrary). The library can't be
 * had, so this class does the engine's work in plain Java on a word list: no native library is
 * needed, and DictionaryLoader's catch of UnsatisfiedLinkError only leaves its nativeLoaded flag
 * false (getSessionKey then answers null, as it does on a device without the library).
 *
 * A dictionary is a folder holding "sys.dic": lines of "word TAB frequency" ('#' starts a
 * comment). The app ships such a list in assets/dict/en_US/sys.dic. Blocked words are kept in
 * "black.dic" in the user folder given at load time, so they stay blocked after a reload.
 * Candidates for typed letters are the words starting with them (case ignored), most frequent
 * first, blocked words left out. Touch positions and fuzzy layouts are not modelled.
 * zh.DictionaryLoader drives it: loadDictionary, createSession, getCandidates and getFrequency.
 */
public class Ime {
    /** One typing session on an engine. */
    public static final class Session {
        Session() {
        }
    }

    public static DictionaryCallback eventListener;
    public static int switchFlags;
    private static int sessionCounter;

    /** Word (lower case) to frequency, over all loaded dictionaries. */
    private final HashMap<String, Integer> frequencies = new HashMap<>();
    /** Words in their dictionary spelling, keyed like frequencies. */
    private final HashMap<String, String> spellings = new HashMap<>();
    private final HashSet<String> blocked = new HashSet<>();
    private String blockFile;
    /** Where the main dictionary was loaded from; it stays loaded when the extra ones are dropped. */
    private String mainSysPath;
    private String mainUserPath;
    public int layoutId;
    public Object[] layoutKeys;
    public int layoutWidth;
    public int layoutHeight;

    public static void setEventListener(DictionaryCallback listener) {
        eventListener = listener;
    }

    /** A key naming a new session (isAdded) or the current one. */
    public static synchronized String getSessionKey(boolean isAdded) {
        if (isAdded) {
            sessionCounter++;
        }
        return "s" + sessionCounter;
    }

    public static void setSwitch(int flags) {
        switchFlags = flags;
    }

    /** Loads the main dictionary of a language; false when its sys.dic can't be read. */
    public synchronized boolean loadDictionary(int localeId, String sysPath, String userPath) {
        mainSysPath = sysPath;
        mainUserPath = userPath;
        return load(sysPath, userPath);
    }

    /** Adds another language's dictionary to the loaded ones; blocked words stay with the main one. */
    public synchronized boolean loadExtraDictionary(int localeId, String sysPath, String userPath) {
        return load(sysPath, null);
    }

    /** Drops the extra dictionaries; the main one stays loaded. */
    public synchronized void unloadAllDictionary() {
        frequencies.clear();
        spellings.clear();
        blocked.clear();
        blockFile = null;
        if (mainSysPath != null) {
            load(mainSysPath, mainUserPath);
        }
    }

    public Session createSession() {
        return new Session();
    }

    public void destroySession(Session session) {
    }

    public synchronized void destroy() {
        mainSysPath = null;
        unloadAllDictionary();
    }

    /** The words starting with the typed letters, most frequent first, at most max of them. */
    public synchronized String[] getCandidates(Session session, String typed, int max) {
        String prefix = typed.toLowerCase(Locale.ROOT);
        ArrayList<String> found = new ArrayList<>();
        for (String word : frequencies.keySet()) {
            if (word.startsWith(prefix) && !blocked.contains(word)) {
                found.add(word);
            }
        }
        found.sort((a, b) -> {
            int diff = Integer.compare(frequencies.get(b), frequencies.get(a));
            return diff != 0 ? diff : a.compareTo(b);
        });
        List<String> top = found.subList(0, Math.min(max, found.size()));
        String[] out = new String[top.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = spellings.get(top.get(i));
        }
        return out;
    }

    /** The word's frequency, or 0 when it is not in a loaded dictionary or is blocked. */
    public synchronized int getFrequency(String word) {
        String key = word.toLowerCase(Locale.ROOT);
        Integer freq = frequencies.get(key);
        return freq == null || blocked.contains(key) ? 0 : freq;
    }

    /** Blocks a word so it is no longer suggested; false when it was blocked already. */
    public synchronized boolean blackDictAdd(CustomTerm term) {
        String key = term.word.toLowerCase(Locale.ROOT);
        if (!blocked.add(key)) {
            return false;
        }
        if (blockFile != null) {
            new File(blockFile).getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(blockFile, true)) {
                writer.write(key + "\n");
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    public void setKeyboardLayout(int layoutId, Object[] keys, int width, int height) {
        this.layoutId = layoutId;
        this.layoutKeys = keys;
        this.layoutWidth = width;
        this.layoutHeight = height;
    }

    /** The word-list engine has no fuzzy (neighbour-key) layout. */
    public boolean hasFuzzyLayout() {
        return false;
    }

    /** The key codes of the fuzzy layout: none, see hasFuzzyLayout. */
    public int[] getFuzzyLayout() {
        return new int[0];
    }

    private boolean load(String sysPath, String userPath) {
        File sys = new File(sysPath, "sys.dic");
        if (!sys.isFile()) {
            return false;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(sys))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\t");
                String key = parts[0].toLowerCase(Locale.ROOT);
                int freq = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 1;
                Integer old = frequencies.get(key);
                if (old == null || old < freq) {
                    frequencies.put(key, freq);
                    spellings.put(key, parts[0]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return false;
        }
        if (userPath != null) {
            blockFile = new File(userPath, "black.dic").getPath();
            File black = new File(blockFile);
            if (black.isFile()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(black))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.isEmpty()) {
                            blocked.add(line);
                        }
                    }
                } catch (IOException e) {
                    return false;
                }
            }
        }
        return true;
    }
}
