/*
 * A Callable that registers its listener, then loads on its own thread when forced or when nothing
 * is loaded yet; it always returns null.
 */
package com.brirevel.kb.inputview.candidate.aiassistant;

import java.util.concurrent.Callable;

/**
 * Background task that loads the AI text assistant's categories (posted at start-up through
 * EventBus). The listener, if any, is registered before the load and so hears of its result.
 */
public final class AiAssistantLoader<T> implements Callable<T> {
    public final AiAssistantManager.AiAssistantListener listener;
    public final boolean force;

    public AiAssistantLoader(AiAssistantManager.AiAssistantListener listener, boolean force) {
        this.listener = listener;
        this.force = force;
    }

    @Override
    public T call() {
        if (listener != null) {
            // addListener starts its own load thread when nothing is loaded, so two loads race for
            // the flag and one of them returns at once.
            AiAssistantManager.addListener(listener);
        }
        if (force || AiAssistantManager.getCategoryList() == null) {
            AiAssistantManager.load();
        }
        return null;
    }
}
