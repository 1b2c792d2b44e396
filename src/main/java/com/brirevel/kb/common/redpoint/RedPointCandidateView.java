/*
 * A badge view that leaves its seen state to RedPointManager, looked up by key. Callers set the
 * key, and usually the view that shows the dot, before asking shouldShow or calling markClicked.
 */
package com.brirevel.kb.common.redpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red dot on a tab. Its key names the badge to RedPointManager, which keeps whether it was
 * clicked; redPointView is the view that shows the dot (usually this one).
 */
public class RedPointCandidateView extends View {
    private String key;
    private View redPointView;

    public RedPointCandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setRedPointView(View view) {
        this.redPointView = view;
    }

    /** Whether the badge is still due (not clicked yet). */
    public boolean shouldShow(Context context) {
        // With no key set, the preference names end in "null", so every unkeyed view shares one
        // badge state.
        return RedPointManager.instance.hasRedPoint(context, key);
    }

    /** The tab was clicked: the badge is cleared for good and its dot hidden. */
    public void markClicked(Context context) {
        RedPointManager.instance.clearRedPoint(context, key);
        // redPointView is optional. Without it the stored state is still cleared, but nothing is
        // hidden on screen.
        if (redPointView != null) {
            redPointView.setVisibility(GONE);
        }
    }
}
