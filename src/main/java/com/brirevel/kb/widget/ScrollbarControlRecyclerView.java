/*
 * Decides again after every layout whether the vertical scrollbar is shown.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that shows its vertical scrollbar only while it can scroll, so short lists (e.g. of
 * suggestion strips shown as rows) carry no bar.
 */
public class ScrollbarControlRecyclerView extends RecyclerView {
    public ScrollbarControlRecyclerView(Context context) {
        super(context);
    }

    public ScrollbarControlRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // canScrollVertically(1) is false at the bottom and (-1) is false at the top. Both false
        // means the content fits, so the bar is hidden. This runs after super, so it sees the new
        // layout.
        setVerticalScrollBarEnabled(canScrollVertically(1) || canScrollVertically(-1));
    }
}
