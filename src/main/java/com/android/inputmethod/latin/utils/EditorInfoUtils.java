/*
 * Reads the enter action from an EditorInfo's IME options, in the same way as
 * EditorInfoChecks.getImeAction, and tests whether that action is a search.
 */
package com.android.inputmethod.latin.utils;

import android.view.inputmethod.EditorInfo;

/** Reads the editor's action from its EditorInfo. */
public final class EditorInfoUtils {
    private EditorInfoUtils() {
    }

    /** The editor's action id (EditorInfo.IME_ACTION_*); none when the editor asks for no enter action. */
    public static int getActionId(EditorInfo editorInfo) {
        // Unlike isSearchType, this reads editorInfo at once with no null check, so callers must
        // pass a non-null one.
        if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return EditorInfo.IME_ACTION_NONE;
        }
        return editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
    }

    /** True when the editor's action is a search. */
    public static boolean isSearchType(EditorInfo editorInfo) {
        return editorInfo != null && getActionId(editorInfo) == EditorInfo.IME_ACTION_SEARCH;
    }
}
