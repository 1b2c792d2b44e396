/*
 * Keeps one chosen view after every child added through addView(View), and in landscape measures
 * with an unspecified width so FlowLayout never starts a second row. setLastView removes any
 * earlier last view and appends the new one. addView then inserts each later child in front of it
 * while it is still attached. removeAllViews forgets it, so setLastView has to be called again
 * after a clear.
 */
package com.brirevel.kb.inputview.lornelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recommended emojis above the search results, in rows; a last view (the "more" chip) is
 * kept after them. In landscape the chips keep to one row.
 */
public final class FlowGLLayout extends FlowLayout {
    public View lastView;
    public boolean portrait = true;

    public FlowGLLayout(Context context) {
        super(context);
    }

    public FlowGLLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewOrientationPortrait(boolean portrait) {
        this.portrait = portrait;
        // The new orientation only changes how onMeasure builds the width spec, so a new layout
        // pass is requested for it to show.
        requestLayout();
    }

    /** Puts the view at the end, after the chips added later too. */
    public void setLastView(View view) {
        if (lastView != null) {
            removeView(lastView);
        }
        lastView = view;
        super.addView(view);
    }

    @Override
    public void addView(View child) {
        // The parent check covers a last view that was taken out some other way; the child is then
        // just appended.
        if (lastView != null && lastView.getParent() == this) {
            // Inserting at the last view's index pushes it one place right: with A, B, then L set
            // as last, adding C gives A, B, C, L.
            super.addView(child, indexOfChild(lastView));
        } else {
            super.addView(child);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // The last view went out with the other children, so it has to be set again after a clear.
        lastView = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In portrait the parent's width spec is passed through unchanged, so FlowLayout wraps at
        // that width.
        if (!portrait) {
            // One row: children that do not fit are cut off at the right edge.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
