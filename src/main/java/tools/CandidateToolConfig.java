/*
 * Parses the stored config through AppPrefs.getConfig on every call, and falls back to a new
 * object with both flags false when none is stored.
 */
package tools;

import app.tasks.AppPrefs;

/**
 * The cloud config of the suggestion strip's tool buttons (gif, search, emoji), the JSON under
 * "candidate_tool_config". Unconfigured, the tools show and the gif entry is off.
 */
public final class CandidateToolConfig {
    private static final String KEY = "candidate_tool_config";

    /** Hides all the strip's tool buttons. */
    public boolean hideTools;
    /** Lets the strip show the gif entry. */
    public boolean gifEntry;

    public static CandidateToolConfig getInstance() {
        CandidateToolConfig config = AppPrefs.getConfig(CandidateToolConfig.class, KEY);
        // The default is a fresh object on each call, and nothing here stores it, so changes made
        // to it are not kept.
        return config != null ? config : new CandidateToolConfig();
    }

    public static boolean isGifEntryEnabled() {
        return getInstance().gifEntry;
    }
}
