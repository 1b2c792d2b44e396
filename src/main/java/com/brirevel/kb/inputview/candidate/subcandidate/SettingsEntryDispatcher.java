/*
 * Applies each list edit right away, or posts it to run after the pass when the grid's
 * RecyclerView is computing a layout.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

/**
 * Runs the settings grid adapter's list edits: at once, or after the grid's current layout pass
 * when the grid is in one (a RecyclerView must not be told of changes during layout).
 */
public final class SettingsEntryDispatcher implements SubCandidateAdapter.UpdateDispatcher {
    public final CandidateMushroomSettingsEntryView entryView;

    public SettingsEntryDispatcher(CandidateMushroomSettingsEntryView entryView) {
        this.entryView = entryView;
    }

    public void post(Runnable edit) {
        // With no recyclerView yet, the edit simply runs at once.
        if (entryView.recyclerView != null && entryView.recyclerView.isComputingLayout()) {
            entryView.recyclerView.post(edit);
        } else {
            edit.run();
        }
    }
}
