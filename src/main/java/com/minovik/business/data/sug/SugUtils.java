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
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the link.
        }
    }
}
