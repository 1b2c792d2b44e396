/*
 * Gives dictionary code process-wide access: getContext forwards to AppContext. One App, built
 * lazily in Holder, owns the ImeConfig that records what went to the engine.
 */
package appcore;

import android.content.Context;

import app.tasks.AppContext;

/**
 * The application as the dictionary code reaches it: its context, and the engine configuration
 * kept for the process (one App, in Holder.INSTANCE).
 */
public final class App {
    /**
     * One per App, and since there is one App, one per process.
     */
    private final ImeConfig imeConfig = new ImeConfig();

    private App() {
    }

    /** The application context. */
    public static Context getContext() {
        return AppContext.getContext();
    }

    public ImeConfig getImeConfig() {
        return imeConfig;
    }

    /** Holds the process's one App. */
    public static final class Holder {
        public static final App INSTANCE = new App();
    }

    /** What was last sent to the input engine. */
    public static final class ImeConfig {
        /** The switch bit mask DictionaryLoader.updateSwitchStatus sent to the engine. */
        public int switchFlags;
    }
}
