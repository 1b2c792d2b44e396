/*
 * Keeps the queued entries in one static set that keeps insertion order, so an entry queued twice
 * appears once and keeps its first place.
 */
package com.android.inputmethod.latin.utils;

import java.util.LinkedHashSet;

import v3.ErrorHandler;

/**
 * Suggestions queued to be promoted into the next suggestion list shown while composing, in the
 * order they were queued. InputMediator.showSuggestions moves them up and clears the queue.
 */
public final class SuggestionQueue {
    public static final LinkedHashSet<ErrorHandler.Entry> pending = new LinkedHashSet<>();

    private SuggestionQueue() {
    }
}
