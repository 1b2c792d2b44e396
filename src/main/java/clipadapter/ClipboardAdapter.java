/*
 * Maps adapter positions to rows: positions 0 and 1 are the fixed headers, and any later position
 * n shows items[n - 2], so a null list just leaves the two headers. Each row is inflated by view
 * type and bound with the theme colours, where a zero colour or null tint keeps the layout's own.
 * Click handlers read the holder's live position when tapped, so they stay right after rows move.
 */
package clipadapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.R;
import com.brirevel.kb.inputview.candidate.clipboard.ClipManager;

import java.util.ArrayList;

import theme.ConfigItem;
import theme.ItemBindListener;
import widget.DeviceInfo;
import widget.HotWordPanel;

/**
 * The clipboard panel's rows: two headers (a tips line and the "add a new clip" row), then the
 * clips, pinned first. Taps on a row, its pin icon or the add-new row go to
 * {@link #onItemClickListener} with the adapter position; a long press on a clip goes to it as
 * well when it also takes long presses.
 */
public final class ClipboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemCount adds this and getItem subtracts it, while getItemViewType hard-codes positions
     * 0 and 1, so all three must change together.
     */
    public static final int HEADER_COUNT = 2;
    private static final int TYPE_TIPS = 0;
    private static final int TYPE_ADD_NEW = 1;
    private static final int TYPE_CLIP = 2;

    public final Context context;
    public ArrayList<ClipManager.ClipData> items;
    public DeviceInfo onItemClickListener;
    public ItemBindListener onItemBindListener;

    public ConfigItem theme;
    private boolean miuiTheme;
    public int textColor;
    public int iconColor;
    public int highlightColor;
    public int dividerColor;
    public ColorStateList pinTint;
    public ColorStateList bgTint;
    public Drawable deleteIcon;

    public ClipboardAdapter(Context context) {
        this.context = context;
    }

    public boolean isMiuiTheme() {
        return miuiTheme;
    }

    public void setMiuiTheme(boolean miuiTheme) {
        this.miuiTheme = miuiTheme;
    }

    public ArrayList<ClipManager.ClipData> getItems() {
        return items;
    }

    public void setItems(ArrayList<ClipManager.ClipData> items) {
        // The list is kept by reference, so later changes to it show only after another notify
        // call.
        this.items = items;
        notifyDataSetChanged();
    }

    /** The clip at an adapter position (headers counted). */
    public ClipManager.ClipData getItem(int position) {
        // For example, position 2 gives items[0]; a header position gives index -1 or -2 and
        // ArrayList throws, so callers check against the header count first.
        return items.get(position - HEADER_COUNT);
    }

    @Override
    public int getItemCount() {
        return HEADER_COUNT + (items == null ? 0 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the position, so every row from 2 on is a clip row.
        return position == 0 ? TYPE_TIPS : position == 1 ? TYPE_ADD_NEW : TYPE_CLIP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = viewType == TYPE_TIPS ? R.layout.item_clipboard_tips
                : viewType == TYPE_ADD_NEW ? R.layout.item_clipboard_add_new : R.layout.item_clipboard;
        // The subclass is empty because ViewHolder is abstract; views are looked up by id at bind
        // time instead of being cached here.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_TIPS) {
            // A colour of 0 stands for no theme colour, so the layout's own text colour stays.
            if (textColor != 0) {
                ((TextView) itemView).setTextColor(textColor);
            }
            return;
        }
        if (type == TYPE_ADD_NEW) {
            TextView text = itemView.findViewById(R.id.clip_board_add_new_clip_text);
            if (highlightColor != 0) {
                text.setTextColor(highlightColor);
            }
            // Listeners are set on every bind because holders are recycled; passing the holder
            // rather than the position lets click read where the row is now.
            itemView.setOnClickListener(v -> click(holder, v));
            return;
        }
        ClipManager.ClipData clip = getItem(position);
        TextView text = itemView.findViewById(R.id.text_view);
        text.setText(clip.text);
        if (textColor != 0) {
            text.setTextColor(textColor);
        }
        ImageView pin = itemView.findViewById(R.id.pin_icon);
        pin.setSelected(clip.isPinned());
        if (pinTint != null) {
            pin.setImageTintList(pinTint);
        }
        if (bgTint != null) {
            itemView.setBackgroundTintList(bgTint);
        }
        // The pin and the row share one handler, and the listener tells them apart by the view it
        // is passed.
        pin.setOnClickListener(v -> click(holder, v));
        itemView.setOnClickListener(v -> click(holder, v));
        // The long press is consumed only when the listener is also a HotWordPanel; otherwise
        // returning false lets the default long-press handling run.
        itemView.setOnLongClickListener(v -> {
            if (onItemClickListener instanceof HotWordPanel) {
                ((HotWordPanel) onItemClickListener).onItemLongClick(holder);
                return true;
            }
            return false;
        });
    }

    private void click(RecyclerView.ViewHolder holder, View view) {
        // NO_POSITION shows up while rows are being rearranged or after a row was removed, and
        // such taps are dropped.
        int position = holder.getAdapterPosition();
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(position, view);
        }
    }
}
