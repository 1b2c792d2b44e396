/*
 * Adds header rows and load-more to a RecyclerView. Headers live in a list and are shown by
 * HeaderAdapter, which prepare() wraps around the adapter already set. Positions below
 * headers.size() are headers, and the rest are shifted down onto the inner adapter. Each scroll
 * checks the listener and loadStatus, then calls loadMore when the last item is visible. prepare
 * must run after both setAdapter and setLayoutManager, since it reads both.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that shows header views before its items and asks its load listener for more when it is
 * scrolled to the end while the load status allows it (0 idle, 1 loading, 4 no more). prepare()
 * puts the headers around the adapter set before it.
 */
public class AutoRecyclerView extends RecyclerView {
    /** Loads more items and is told of load status changes. */
    public interface OnLoadListener {
        void onLoadStatusChanged(int whichList, boolean isLoading);

        void loadMore();

        boolean isLoadMoreEnabled();
    }

    public final List<View> headers = new ArrayList<>();
    public OnLoadListener onLoadListener;
    public int loadStatus;

    public AutoRecyclerView(Context context) {
        super(context);
    }

    public AutoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void addHeaderView(View header) {
        // Headers added after prepare show at once, because the wrapper re-reads headers.size() on
        // notifyDataSetChanged. Headers added before prepare wait until the wrapper exists.
        headers.add(header);
        Adapter adapter = getAdapter();
        if (adapter instanceof HeaderAdapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setLoadStatus(int status) {
        loadStatus = status;
        if (onLoadListener != null) {
            // Only status 1 counts as loading for the listener. The view id lets one listener tell
            // several lists apart.
            onLoadListener.onLoadStatusChanged(getId(), status == 1);
        }
    }

    /** Wraps the adapter set so far with the headers; header rows span the whole width of a grid. */
    public void prepare() {
        Adapter inner = getAdapter();
        // Returns unchanged when no adapter is set yet, or when it is already wrapped, so calling
        // prepare twice never wraps twice.
        if (inner == null || inner instanceof HeaderAdapter) {
            return;
        }
        final HeaderAdapter wrapper = new HeaderAdapter(inner);
        LayoutManager manager = getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header positions take every span, so each header fills a whole grid row, and
                    // item positions take one span. headers.size() is read on each call, so
                    // headers added later are covered too.
                    return position < headers.size() ? grid.getSpanCount() : 1;
                }
            });
        }
        // After this, getAdapter returns the wrapper, which is what addHeaderView and the
        // second-call check rely on.
        setAdapter(wrapper);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager manager = getLayoutManager();
        // No request is made without a listener, while the listener disables load-more, while
        // loading (1) or after the last page (4). Grids pass the type check because
        // GridLayoutManager extends LinearLayoutManager.
        if (onLoadListener == null || !onLoadListener.isLoadMoreEnabled() || loadStatus == 1 || loadStatus == 4
                || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linear = (LinearLayoutManager) manager;
        // The layout manager's item count includes header rows. This fires on every scroll event
        // while the last item is visible; only moving loadStatus to 1 or 4 stops repeated calls.
        if (linear.findLastVisibleItemPosition() >= linear.getItemCount() - 1) {
            onLoadListener.loadMore();
        }
    }

    /** The headers, then the inner adapter's items (whose changes it passes on). */
    final class HeaderAdapter extends Adapter<ViewHolder> {
        /**
         * Header view types count down from this base: header 0 is -1000 and header 2 is -1002.
         * Inner view types must stay above -1000 to never be mistaken for headers.
         */
        private static final int TYPE_HEADER_BASE = -1000;
        final Adapter inner;

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            // Any change in the inner adapter, even to a single item, is passed on as a full data
            // change. This spares shifting each inner position by the header count.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, position 1 gives type -1001, and position 5 gives the inner
            // adapter's type for its position 3.
            return position < headers.size() ? TYPE_HEADER_BASE - position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= TYPE_HEADER_BASE) {
                // Reverses the type mapping, so -1001 gives header index 1.
                View header = headers.get(TYPE_HEADER_BASE - viewType);
                // A view can have only one parent, so a header still held by an earlier holder is
                // detached before it goes into the new FrameLayout.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                FrameLayout holder = new FrameLayout(parent.getContext());
                holder.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.addView(header);
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new ViewHolder(holder) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header holders need no binding, because their content is the header view itself.
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
