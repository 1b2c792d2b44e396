/*
 * Helpers the suggestion panel uses to check connectivity, open links outside the keyboard, read
 * the field's text and decide which input types get suggestions. openUrl passes the application
 * context into openUri, which is why openUri always adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.minovik.business.data.sug;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.tasks.AppContext;

/** Helpers of the suggestion panel. */
public final class SugUtils {
    private SugUtils() {
    }

    /** Whether suggestion requests can go out now: the device is online. */
    public static boolean isSugEnabled() {
        // Checks connectivity only, not settings or the current field.
        return network.NetworkUtils.isNetworkAvailable();
    }

    /** Opens the link from the application context; see openUri. */
    public static void openUrl(String url) {
        openUri(AppContext.getInstance(), url);
    }

    /**
     * Opens the link in the app that handles it (a browser, the store or the target app), on a
     * new task since the keyboard has no activity of its own. An empty link, or one no app
     * handles, opens nothing.
     */
    public static void openUri(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Starting an activity from a non-activity context without this flag throws, so the flag
        // is needed for the application context that openUrl passes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the link.
        }
    }

    /** The field's text before the cursor (see InputViewSwitcher.getInputText), trimmed when asked. */
    public static String getInput(boolean trimmed) {
        String text = app.keyboard.ui2.InputViewSwitcher.INSTANCE.getInputText();
        // The trimmed form uses String.trim, which drops characters up to U+0020 from both ends.
        return trimmed ? text.trim() : text;
    }

    /** The field's text before the cursor, as typed. */
    public static String getCurrentInput() {
        return getInput(false);
    }

    public static int getColor(int colorRes, Context context) {
        // Takes its arguments in the reverse order of ContextCompat.getColor: the resource first,
        // then the context.
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }

    /**
     * Whether a field of this input type gets no app suggestions: fields that are not free text
     * (numbers, phones, dates) and passwords, e-mail addresses and links.
     */
    public static boolean isBlockedInputType(int inputType) {
        // Example: a text password field (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, 0x81)
        // passes the class test, so only the variation check blocks it. A number field (class 2)
        // is blocked by the class test alone.
        int variation = inputType & android.text.InputType.TYPE_MASK_VARIATION;
        return (inputType & android.text.InputType.TYPE_MASK_CLASS) != android.text.InputType.TYPE_CLASS_TEXT
                || variation == android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == android.text.InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == android.text.InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || variation == android.text.InputType.TYPE_TEXT_VARIATION_URI;
    }
}
