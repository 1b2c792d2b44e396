/*
 * Forwards each change of the scroll position to an optional listener, after the base class has
 * handled it.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A HorizontalScrollView that tells a listener of each change of its scroll position. */
public class ScrollChangeHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollChangeListener {
        void onScrollChanged(int x, int oldX);
    }

    private ScrollChangeListener scrollChangeListener;

    public ScrollChangeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            // Only the new and old horizontal offsets are passed, and the vertical ones are
            // dropped; a scroll from 40 to 120 reports (120, 40).
            scrollChangeListener.onScrollChanged(l, oldl);
        }
    }
}
