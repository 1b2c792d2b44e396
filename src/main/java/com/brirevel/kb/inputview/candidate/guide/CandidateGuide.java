/*
 * A process-wide holder for one pending guide text. Callers set pendingText directly. hasPending
 * treats null and an empty string alike as nothing pending.
 */
package com.brirevel.kb.inputview.candidate.guide;

/**
 * A guide text waiting to be shown on a toolbar button.
 */
public final class CandidateGuide {

    public static final class Store {
        private static final Store INSTANCE = new Store();
        public String pendingText;

        public static Store getInstance() {
            return INSTANCE;
        }

        public boolean hasPending() {
            return pendingText != null && !pendingText.isEmpty();
        }

        public String getPendingText() {
            return pendingText;
        }
    }
}
