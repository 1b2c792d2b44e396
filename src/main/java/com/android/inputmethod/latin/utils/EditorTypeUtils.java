/*
 * Two field checks by meaning: one compares the field's package with the caller's own package, and
 * the other hands off to EditorInfoChecks.isIncognito.
 */
package com.android.inputmethod.latin.utils;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

/**
 * Checks on the field being typed in, by their meaning.
 */
public final class EditorTypeUtils {

    /** A field of the keyboard's own app (such as its emoji search box). */
    public static boolean isEmojiInput(Context context, EditorInfo info) {
        // A null info or a null package name gives false.
        return info != null && info.packageName != null && info.packageName.equals(context.getPackageName());
    }

    /** The field asks that nothing typed in it be learned (incognito). */
    public static boolean isNoLearnInput(EditorInfo info) {
        return EditorInfoChecks.isIncognito(info);
    }
}
