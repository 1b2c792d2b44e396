/*
 * Answers questions about the field being typed in by masking bits of its input type or its IME
 * options. The class bits tell text from numbers, phone numbers and dates, the variation bits pick
 * out passwords, email and URI fields, and the option bits carry the enter action and the
 * no-learning flag. The int checks are built on the private isText and variation helpers, so every
 * text-variation test first requires the text class. isOnLockScreen and hintAsksForEmail look
 * beyond the input type: the first asks the keyguard service, and the second scans the hint and
 * the field name.
 */
package com.android.inputmethod.latin.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import java.util.Locale;

import app.tasks.AppContext;

/**
 * Checks on the field being typed in: its input type (the int forms) or its EditorInfo. A null
 * EditorInfo passes none of the checks.
 */
public final class EditorInfoChecks {
    private EditorInfoChecks() {
    }

    /**
     * The action the field's enter key performs (EditorInfo.IME_ACTION_*, e.g. 3 for search);
     * IME_ACTION_NONE when the field asks for no enter action.
     */
    public static int getImeAction(EditorInfo editorInfo) {
        // The no-enter-action flag overrides the action bits, so imeOptions holding
        // IME_ACTION_SEARCH plus that flag yield IME_ACTION_NONE.
        if (editorInfo == null || (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return EditorInfo.IME_ACTION_NONE;
        }
        return editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
    }

    /** The field takes no text, only raw key events (TYPE_NULL). */
    public static boolean isNullInput(EditorInfo editorInfo) {
        return editorInfo != null && editorInfo.inputType == InputType.TYPE_NULL;
    }

    /** The field is typed in on the lock screen, where nothing of the user's may show. */
    public static boolean isOnLockScreen(Context context, EditorInfo editorInfo) {
        if (editorInfo == null) {
            return false;
        }
        // The EditorInfo only decides whether the keyguard is asked at all; the answer comes from
        // the keyguard's restricted input mode, and a missing service reads as not locked.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    /** A text field for a web address. */
    public static boolean isUriInput(int inputType) {
        return isText(inputType) && variation(inputType) == InputType.TYPE_TEXT_VARIATION_URI;
    }

    /** A search field: its enter key searches. */
    public static boolean isSearchField(EditorInfo editorInfo) {
        return getImeAction(editorInfo) == EditorInfo.IME_ACTION_SEARCH;
    }

    /** A text field for an email address. */
    public static boolean isEmailInput(int inputType) {
        int variation = variation(inputType);
        return isText(inputType) && (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
    }

    /** The field asks that nothing typed in it be learned or sent on (incognito). */
    public static boolean isIncognito(EditorInfo editorInfo) {
        return editorInfo != null && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) != 0;
    }

    /** Not a text field: numbers, phone numbers, dates or times. */
    public static boolean isNonTextInput(int inputType) {
        // Any class other than text counts here, so TYPE_NULL, whose class bits are zero, is
        // non-text too.
        return !isText(inputType);
    }

    /** Any password field: text, visible, web or number password. */
    public static boolean isPasswordInput(int inputType) {
        // Number passwords need their own test because the number class has its own password
        // variation, which the text checks reject for not being text.
        return isHiddenPasswordInput(inputType) || isVisiblePasswordInput(inputType)
                || ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                && variation(inputType) == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /** The field belongs to this keyboard's own app. */
    public static boolean isOwnAppField(EditorInfo editorInfo) {
        // The comparison uses the package of the application from AppContext; a field without a
        // package name never matches.
        return editorInfo != null && editorInfo.packageName != null
                && editorInfo.packageName.equals(AppContext.getInstance().getPackageName());
    }

    /** The field's hint or name asks for an email address, whatever its input type says. */
    public static boolean hintAsksForEmail(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return false;
        }
        return mentionsEmail(editorInfo.hintText) || mentionsEmail(editorInfo.fieldName);
    }

    /** A text field for a hidden password (text or web password). */
    public static boolean isHiddenPasswordInput(int inputType) {
        int variation = variation(inputType);
        return isText(inputType) && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }

    /** A text field of an email: an address or a subject. */
    public static boolean isEmailOrSubjectInput(int inputType) {
        return isEmailInput(inputType) || (isText(inputType) && variation(inputType) == InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT);
    }

    /** A text field for a password shown as typed. */
    public static boolean isVisiblePasswordInput(int inputType) {
        return isText(inputType) && variation(inputType) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

    private static boolean isText(int inputType) {
        // Only the class bits are compared, so flags such as TYPE_TEXT_FLAG_CAP_SENTENCES do not
        // change the result.
        return (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
    }

    private static int variation(int inputType) {
        return inputType & InputType.TYPE_MASK_VARIATION;
    }

    private static boolean mentionsEmail(CharSequence text) {
        if (text == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language; a hint of "Your
        // E-Mail" becomes "your e-mail" and matches.
        String lower = text.toString().toLowerCase(Locale.ROOT);
        return lower.contains("email") || lower.contains("e-mail");
    }
}
