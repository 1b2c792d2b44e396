/*
 * Holds the name of the preferences file for predicted suggestions and the switch read from cloud
 * config. PredictedSugSwitch.Companion.read never returns null: with no stored config it returns a
 * new switch whose enable is false.
 */
package com.brirevel.kb.inputview.valmevo.predictedsug;

import app.tasks.AppPrefs;

/** The predicted suggestions: the preferences file of their data and their cloud switch. */
public final class PredictedSugManager {
    public static final String prefFileName = "predicted_sug";

    private PredictedSugManager() {
    }

    /** The cloud config "predicted_sug_switch"; off unless configured. */
    public static final class PredictedSugSwitch {
        public static final Provider Companion = new Provider();

        private boolean enable;

        public static final class Provider {
            public PredictedSugSwitch read() {
                PredictedSugSwitch config = AppPrefs.getConfig(PredictedSugSwitch.class, "predicted_sug_switch");
                return config != null ? config : new PredictedSugSwitch();
            }
        }

        public boolean getEnable() {
            return enable;
        }
    }
}
