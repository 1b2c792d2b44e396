/*
 * Copies the given items at construction, so later changes to the caller's list do not affect what
 * is saved. call passes that copy to CandidateConfigManager.saveMenuOrder and returns null.
 */
package events;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import candidate.menu.BaseCandidateItem;
import toolbar.CandidateConfigManager;

/**
 * The settings grid's entries changed: saves their order as the toolbar config (run off the main
 * thread through the event bus).
 */
public final class CandidateListChangedEvent implements Callable<Void> {
    public final List<BaseCandidateItem> items;

    public CandidateListChangedEvent(List<BaseCandidateItem> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public Void call() {
        CandidateConfigManager.saveMenuOrder(items);
        return null;
    }
}
