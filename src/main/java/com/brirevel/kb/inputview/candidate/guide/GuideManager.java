/*
 * The state of the settings-button guide, kept in the one instance that Provider creates when the
 * class loads. Callers set guideShowing and guideId directly and read them through the getters.
 */
package com.brirevel.kb.inputview.candidate.guide;

/**
 * The guide bubble shown over the toolbar's settings button: whether it is up and which one.
 */
public final class GuideManager {
    public boolean guideShowing;
    public String guideId = "";

    public boolean isGuideShowing() {
        return guideShowing;
    }

    public String getGuideId() {
        return guideId;
    }

    /** Holds the one GuideManager. */
    public static final class Provider {
        private static final GuideManager INSTANCE = new GuideManager();

        public static GuideManager getInstance() {
            return INSTANCE;
        }
    }
}
