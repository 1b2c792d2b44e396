/*
 * Reads the AI candidate-bar config from preferences on every Provider call. When nothing is
 * stored it returns a default instance with every flag false and an empty scene list, so callers
 * never receive null.
 */
package com.brirevel.kb.bean;

import java.util.ArrayList;
import java.util.List;

import app.tasks.AppPrefs;

/**
 * The cloud config of the AI features in the candidate bar, the JSON under "candidate_ai_config".
 * Unconfigured, every feature is off.
 */
public final class CandidateAiConfig {
    public static final Provider Companion = new Provider();

    private boolean showCandidateBackView;
    private boolean lanlaRexEnable;
    /** The scenes (package names) where the AI text assistant is not offered. */
    private List<String> limitScenes = new ArrayList<>();

    /**
     * getInstance and read are aliases of getConfig. None of them caches, so each call goes
     * through AppPrefs.getConfig again.
     */
    public static final class Provider {
        public CandidateAiConfig getConfig() {
            CandidateAiConfig config = AppPrefs.getConfig(CandidateAiConfig.class, "candidate_ai_config");
            return config != null ? config : new CandidateAiConfig();
        }

        public CandidateAiConfig getInstance() {
            return getConfig();
        }

        public CandidateAiConfig read() {
            return getConfig();
        }
    }

    public boolean getShowCandidateBackView() {
        return showCandidateBackView;
    }

    public boolean getLanlaRexEnable() {
        return lanlaRexEnable;
    }

    /**
     * A null field, as when the stored JSON sets limitScenes to null, becomes a new empty list.
     * Additions made to that list are not kept in the config.
     */
    public List<String> getLimitScenes() {
        return limitScenes != null ? limitScenes : new ArrayList<>();
    }
}
