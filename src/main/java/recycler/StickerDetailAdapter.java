/*
 * Positions run from the header, through the inner adapter's items, to the footer; each of the two
 * extra slots exists only while its view is set. Inner positions are shifted by the header count.
 * Header and footer use two reserved view types near Integer.MIN_VALUE and get an empty
 * FrameLayout holder, and their view is moved into it on bind; all other types and holders come
 * from the inner adapter. Any change the inner adapter reports becomes a full refresh here.
 */
package recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a grid adapter and shows a header view above its items and a footer view below them,
 * across the full width of a grid.
 * Changes of the inner adapter's data show through.
 */
public final class StickerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must not use these two values as view types of its own.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final Context context;
    private final RecyclerView.Adapter inner;
    private View headerView;
    private View footerView;

    public StickerDetailAdapter(Context context, RecyclerView.Adapter inner) {
        this.context = context;
        this.inner = inner;
        // Every finer notice becomes a full refresh, because positions here are offset by the
        // header.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** Lets the header take a whole row when the list is laid out as a grid. */
    public void setRecyclerView(RecyclerView recyclerView) {
        // Must be called after the layout manager is set; a layout manager that is not a grid is
        // left unchanged.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // For example, with a span count of 4, the header and the footer each take 4
                    // spans and every inner item takes 1.
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void addHeaderView(View view) {
        headerView = view;
        // A second call replaces the header view, since there is only one header slot.
        notifyDataSetChanged();
    }

    /** A view below the items, across the full width. */
    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    private int footerCount() {
        return footerView != null ? 1 : 0;
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + inner.getItemCount() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // For example, with a header and 6 inner items, position 0 is the header, positions 1 to 6
        // map to inner positions 0 to 5, and position 7 is the footer.
        if (position >= headerCount() + inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(context);
            // Full width and wrapped height, so the frame takes the height of the view it holds.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean footer = position >= headerCount() + inner.getItemCount();
        if (position < headerCount() || footer) {
            View view = footer ? footerView : headerView;
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A recycled frame may already hold this view. Otherwise the view is taken out of any
            // earlier parent, because a view can have only one parent.
            if (view.getParent() != frame) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Clears whatever the recycled frame showed before.
                frame.removeAllViews();
                frame.addView(view);
            }
            return;
        }
        // Inner items are bound at their own positions, with the header shifted out.
        inner.onBindViewHolder(holder, position - headerCount());
    }
}
