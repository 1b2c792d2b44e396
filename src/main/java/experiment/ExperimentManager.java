/*
 * Reads the suggestion experiment config on each call and never returns null.
 */
package experiment;

import app.tasks.AppPrefs;

/** The experiment settings from the cloud config; all off while experiments are switched off. */
public final class ExperimentManager {
    public static final ExperimentManager INSTANCE = new ExperimentManager();

    /** The suggestion experiment, the JSON under "suggestion_experiment_config". */
    public static final class SuggestionConfig {
        /** Logs the input style of shown and picked suggestions (events 202542, 202543). */
        public boolean typeLog;

        public boolean isTypeLogEnabled() {
            return typeLog;
        }
    }

    public SuggestionConfig getSuggestionConfig() {
        // Nothing is read while experiments are disabled; then, or when nothing is stored, a fresh
        // SuggestionConfig with typeLog false is returned.
        SuggestionConfig config = ExperimentSwitch.isDisabled() ? null
                : AppPrefs.getConfig(SuggestionConfig.class, "suggestion_experiment_config");
        return config != null ? config : new SuggestionConfig();
    }
}
