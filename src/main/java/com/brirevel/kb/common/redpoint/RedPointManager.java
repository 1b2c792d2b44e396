/*
 * Keeps badge state in preferences and tracks the view trees that are attached. clickRedPointView
 * first stores the clear, then walks each listening tree and hides every RedPointCandidateView
 * with the same key.
 */
package com.brirevel.kb.common.redpoint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

/**
 * The red-dot badges on toolbar and panel items. Each badge has a key; it is shown until the user
 * has seen or clicked it, and that state is kept in the preferences under "key_red_point_" + key.
 */
public final class RedPointManager {

    private static final String PREFIX = "key_red_point_";

    public static final RedPointManager instance = new RedPointManager();

    /** Whether the toolbar showed at least one red point in its last refresh. */
    public boolean redPointShown;

    private RedPointManager() {
    }

    /** Whether the badge for key is still to be shown; "show" under "red_point_" + key brings it back. */
    public boolean hasRedPoint(Context context, String key) {
        // A badge shows if the string flag is "show" or the clicked flag was never set. After
        // clearRedPoint the flag is true and the string is "", so the badge stays hidden until
        // "show" is stored again.
        return "show".equals(PrefUtils.getString(context, "red_point_" + key, "")) || !PrefUtils.getBoolean(context, PREFIX + key, false);
    }

    /** hasRedPoint with the application context. */
    public static boolean shouldShow(String key) {
        return instance.hasRedPoint(AppContext.getInstance(), key);
    }

    /** Hides the badge for key from now on. */
    public static void clearRedPoint(Context context, String key) {
        PrefUtils.putBoolean(context, PREFIX + key, true);
        PrefUtils.putString(context, "red_point_" + key, "");
    }

    /** Views (tab strips) whose red points follow clickRedPointView while they are attached. */
    private static final ArrayList<View> listeningViews = new ArrayList<>();

    public static void startListenRedPointView(View view) {
        // Duplicates are skipped, so a single stop removes a view completely.
        if (!listeningViews.contains(view)) {
            listeningViews.add(view);
        }
    }

    public static void stopListenRedPointView(View view) {
        listeningViews.remove(view);
    }

    /** The badge of key was clicked: it is cleared, and hidden in every listening view that shows it. */
    public static void clickRedPointView(Context context, String key) {
        clearRedPoint(context, key);
        for (View view : listeningViews) {
            hideRedPoints(view, key);
        }
    }

    private static void hideRedPoints(View view, String key) {
        // A RedPointCandidateView with another key falls through to the ViewGroup check, which it
        // never passes, so it is left alone. Any other group is searched depth-first.
        if (view instanceof RedPointCandidateView && key.equals(((RedPointCandidateView) view).getKey())) {
            view.setVisibility(View.GONE);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideRedPoints(group.getChildAt(i), key);
            }
        }
    }
}
