package com.android.inputmethod.annotations;

/**
 * Marks a member kept only so tests can reach it.
 */
public @interface UsedForTesting {
}
