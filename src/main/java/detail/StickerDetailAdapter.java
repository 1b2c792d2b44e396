/*
 * Wraps a StickerAdapter and, when a header is set, shifts every position by one. View types,
 * holder creation and binding go to the wrapped adapter with the shifted position.
 */
package detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.StickerAdapter;

/**
 * The detail screen's grid: a full-width header row, then the stickers of the wrapped adapter.
 */
public class StickerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header's view type, so the wrapped adapter must not use -1, or its rows would get header
     * holders.
     */
    private static final int TYPE_HEADER = -1;

    public final Context context;
    public final StickerAdapter stickers;
    private View header;

    public StickerDetailAdapter(Context context, StickerAdapter stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    /** The header is taken out of its layout here, before the list lays it out as its first row. */
    public void setHeader(View header) {
        // A View can have only one parent, and adding one that still has a parent throws
        // IllegalStateException.
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        this.header = header;
        // A full refresh is needed because every position moves by one.
        notifyDataSetChanged();
    }

    /** Makes the header span every column of the list's grid. */
    public void attachTo(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Without a GridLayoutManager already set on the list nothing changes, so this must be
        // called after setting it.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 4 columns, for example, the header takes span 4 and each sticker takes
                    // 1.
                    return isHeader(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean isHeader(int position) {
        return header != null && position == 0;
    }

    private int offset() {
        // With a header and 10 stickers, for example, the count is 11 and position 3 binds sticker
        // 2.
        return header != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : stickers.getItemViewType(position - offset());
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // This holder always wraps the one header view.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        // Holders come from the wrapped adapter unchanged; the raw cast lets its own holder type
        // through.
        return (RecyclerView.ViewHolder) stickers.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding and shows as it was set.
        if (!isHeader(position)) {
            stickers.onBindViewHolder(holder, position - offset());
        }
    }

    @Override
    public int getItemCount() {
        return stickers.getItemCount() + offset();
    }
}
