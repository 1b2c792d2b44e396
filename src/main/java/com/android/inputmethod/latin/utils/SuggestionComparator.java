/*
 * A predicate, in the shape of a Kotlin function, that compares the stored entry's word with
 * another entry's word by content.
 */
package com.android.inputmethod.latin.utils;

import android.text.TextUtils;

import kotlin.jvm.functions.Function1;

import v3.ErrorHandler;

/** Matches the suggestions that spell the same word as the given one. */
public final class SuggestionComparator implements Function1<ErrorHandler.Entry, Boolean> {
    public final ErrorHandler.Entry entry;

    public SuggestionComparator(ErrorHandler.Entry entry) {
        this.entry = entry;
    }

    @Override
    public Boolean invoke(ErrorHandler.Entry other) {
        // TextUtils.equals counts two null words as equal, and a null word never equals a non-null
        // one.
        return TextUtils.equals(this.entry.word, other.word);
    }
}
