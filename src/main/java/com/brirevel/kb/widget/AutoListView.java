/*
 * Pages a ListView by scroll position. When a scroll comes to rest with the last row visible, it
 * sets loadState to 1 and calls onLoadMore once. The owner then calls setResultSize, which records
 * the outcome and returns loadState to 0 so another request can happen. A resultSize of 0 stops
 * all further requests, while the initial -1 and 1 both allow them.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener for the next page when a scroll stops at its last row. The owner
 * tells the result of each page with setResultSize: 0 when it was the last page, 1 when more
 * follow, -1 when the page failed (scrolling to the end asks for it again).
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
    /** Called when the next page is wanted. */
    public interface OnLoadListener {
        void onLoadMore();
    }

    /** 0 while idle, 1 while a page asked for is loading. */
    public int loadState;
    /** The footer's text, under the last row. */
    public final TextView footerText;
    private final View footer;
    private int resultSize = -1;
    private OnLoadListener onLoadListener;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerText = new TextView(context);
        footer = footerText;
        // The footer is not selectable and counts in getCount once an adapter is set. That is why
        // a page is asked for only when there is more than one row: a list holding only the footer
        // never asks.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /** Back to idle, ready to ask for a page. */
    public void reset() {
        loadState = 0;
    }

    public void setFooterVisible(int visibility) {
        footer.setVisibility(visibility);
    }

    public void setResultSize(int size) {
        resultSize = size;
        // Any result, including failure (-1), frees the list to ask again. With -1, the next
        // scroll that stops at the end retries the page.
        loadState = 0;
    }

    /** When the user's scroll stops with the last row in view, the next page is asked for. */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so "at end" means the footer row is at least partly in
        // view.
        boolean atEnd = getLastVisiblePosition() >= getCount() - 1;
        // Every guard must hold: the scroll has stopped, the last page was not reported as final,
        // no request is pending, and a listener exists. loadState is set before the call so a
        // second idle event during loading does not ask again.
        if (scrollState == SCROLL_STATE_IDLE && atEnd && resultSize != 0 && loadState == 0
                && onLoadListener != null && getCount() > 1) {
            loadState = 1;
            onLoadListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
