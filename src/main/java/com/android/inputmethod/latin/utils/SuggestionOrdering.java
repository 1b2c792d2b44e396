/*
 * Holds shared predicates over suggestion entries; so far there is only the one that marks entries
 * unfit to show.
 */
package com.android.inputmethod.latin.utils;

import android.text.TextUtils;

import kotlin.jvm.functions.Function1;

import v3.ErrorHandler;

/** Rules for the order and content of a suggestion list. */
public final class SuggestionOrdering {
    /** Matches the entries a list must not show: none, or one without a word. */
    public static final Function1<ErrorHandler.Entry, Boolean> IS_INVALID = entry -> entry == null || TextUtils.isEmpty(entry.word);

    private SuggestionOrdering() {
    }
}
