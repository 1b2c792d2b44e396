/*
 * Keeps one dictionary engine and one session for the current locale, and rebuilds both when the
 * locale changes or a reload is forced. The extra dictionaries loaded from the same language share
 * that engine and session. Before the engine loads, the language's folder gets its sys.dic copied
 * from assets if it has none. Suggestions are read from the engine through the stored session, so
 * they must come after a load. The stored flags and listener let reload() repeat the last call.
 */
package zh;

import android.content.Context;
import android.text.TextUtils;

import app.keyboard.dictionary.DictionaryKindRegistry;
import app.keyboard.dictionary.LocaleIdMap;
import app.tasks.AppContext;

import com.brirevel.kb.dictionary.engine.Ime;
import com.brirevel.kb.dictionary.manager.DictionaryUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import v3.ErrorHandler;

/**
 * Loads the dictionary engine for the current language and answers the suggestions for the typed
 * letters. A language's dictionary lives in DictionaryUtils.getDictionaryPath(language); when none
 * was downloaded there, the one the app ships in assets/dict/<language>/ is put in its place.
 */
public final class DictionaryLoader {
    /** Suggestions asked of the engine per word, the engine's default candidate count. */
    private static final int MAX_SUGGESTIONS = 5;
    /** Entry kind of a word completed from the dictionary. */
    private static final int KIND_COMPLETION = 2;

    /**
     * The locale whose dictionaries are loaded. It is null until the first load, which is the case
     * reload() checks for.
     */
    public Locale locale;
    public Ime ime;
    public Ime.Session session;
    private boolean mainDictionaryLoaded;
    /**
     * The listener from the latest call. It is stored on every call, even one that skips the
     * rebuild, so reload() reports to it.
     */
    private DictionaryRegistry.DictionaryListener listener;
    private boolean usePersonalized;
    private boolean useContacts;

    /**
     * Loads the locale's dictionaries unless they are loaded already and no reload is forced, then
     * tells the listener. Blocked words are kept on disk only with personalization on.
     */
    public void loadDictionaries(Locale locale, boolean forceReload, DictionaryRegistry.DictionaryListener listener,
            boolean usePersonalized, boolean useContacts) {
        // These fields are assigned before the check so that reload() always repeats the latest
        // settings. The locale must be non-null, because toString() is called on it.
        this.listener = listener;
        this.usePersonalized = usePersonalized;
        this.useContacts = useContacts;
        // A null engine forces a load whatever the locale. Otherwise an unforced call with an
        // equal locale only notifies the listener.
        if (forceReload || this.ime == null || !locale.equals(this.locale)) {
            if (this.ime != null) {
                // The session belongs to the old engine, so it is destroyed before that engine is.
                this.ime.destroySession(this.session);
                this.ime.destroy();
            }
            this.locale = locale;
            String language = locale.toString();
            String path = DictionaryUtils.getDictionaryPath(language);
            // Runs before the engine loads, so a bundled sys.dic copied now is picked up by this
            // load.
            installBundledDictionary(AppContext.getContext(), language, path);
            Ime engine = new Ime();
            // The engine's result is kept as the answer to hasMainDictionary(). It stays false
            // when no sys.dic could be installed.
            this.mainDictionaryLoaded = engine.loadDictionary(LocaleIdMap.getLocaleId(language), path, usePersonalized ? path : null);
            this.session = engine.createSession();
            // The session is created before the field is replaced, so the new engine and session
            // are set together.
            this.ime = engine;
            // The extra dictionaries (the languages typed together, the mini ones) and the switches.
            app.keyboard.dictionary.DictionaryLoader extras = new app.keyboard.dictionary.DictionaryLoader(language);
            extras.ime = engine;
            extras.session = this.session;
            // The extra loader gets the same engine and session, so its mini dictionaries go into
            // the engine this class queries.
            extras.reloadMiniDictionary();
            app.keyboard.dictionary.DictionaryLoader.updateSwitchStatus();
        }
        if (listener != null) {
            listener.onDictionaryUpdated();
        }
    }

    /** Loads the current locale's dictionaries again, e.g. after a new one was installed. */
    public void reload() {
        if (this.locale != null) {
            loadDictionaries(this.locale, true, this.listener, this.usePersonalized, this.useContacts);
        }
    }

    public boolean hasMainDictionary() {
        return this.mainDictionaryLoaded;
    }

    /**
     * The dictionary words that start with the typed letters, most frequent first. Empty when
     * nothing is typed or no dictionary is loaded.
     */
    public ErrorHandler getSuggestions(String typedWord) {
        // Before any load, ime is null. In that case, and for null or empty input, the shared
        // empty result is returned without querying.
        if (this.ime == null || TextUtils.isEmpty(typedWord)) {
            return ErrorHandler.EMPTY;
        }
        ArrayList<ErrorHandler.Entry> entries = new ArrayList<>();
        for (String word : this.ime.getCandidates(this.session, typedWord, MAX_SUGGESTIONS)) {
            // Each candidate carries its own frequency from the engine, the primary kind and the
            // word itself as the final field.
            entries.add(new ErrorHandler.Entry(word, this.ime.getFrequency(word), KIND_COMPLETION, DictionaryKindRegistry.primary, -1, -1, false, 0, word));
        }
        // The typed word counts as valid only if the engine gives it a frequency above 0. A
        // frequency of 0 for "th", for example, marks it invalid.
        boolean typedWordValid = this.ime.getFrequency(typedWord) > 0;
        return new ErrorHandler(entries, new ArrayList<>(entries), typedWordValid, false, false, 0, -1);
    }

    /** Copies assets/dict/<language>/sys.dic to the dictionary folder when that has none. */
    private static void installBundledDictionary(Context context, String language, String path) {
        File target = new File(path, "sys.dic");
        // An existing file, downloaded or copied earlier, is never overwritten.
        if (target.isFile()) {
            return;
        }
        try (InputStream in = context.getAssets().open("dict/" + language + "/sys.dic")) {
            // The folder is created only after the asset opened, so a language with no bundled
            // file leaves no empty folder.
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                // read() returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // No bundled dictionary for this language, or the copy did not finish: the engine loads none.
            target.delete();
        }
    }
}
