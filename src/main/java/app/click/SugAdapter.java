/*
 * Keeps its own copy of the item list, inflates item_gp_half_sug for each row, and applies title
 * colour and icon tint from public fields read at bind time. setItems refills the list and redraws
 * every row. A tap looks up the row's adapter position when the click happens, not the position it
 * was bound at, and passes that position and its item to the listener.
 */
package app.click;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.R;

import java.util.ArrayList;
import java.util.List;

import app.suggest.RedirectInfo;

/**
 * The recommended items of the half-screen suggestion panel, one row each (icon and name). A tap
 * hands (position, item) to clickListener; titleColor and iconTint colour every bound row.
 */
public final class SugAdapter extends RecyclerView.Adapter<SugAdapter.Holder> {
    public final Context context;
    public final List<RedirectInfo> items = new ArrayList<>();
    /** Told of each tapped row as (position, item). */
    public kotlin.jvm.functions.Function2 clickListener;
    /**
     * 0 means keep the layout's own text colour and any other value is applied as a colour int, so
     * fully transparent 0x00000000 cannot be chosen.
     */
    public int titleColor;
    /**
     * Same 0-means-unset rule as titleColor, applied as a tint list over the icon.
     */
    public int iconTint;

    public SugAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows with the given items. */
    public void setItems(List<? extends RedirectInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gp_half_sug, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RedirectInfo item = items.get(position);
        holder.title.setText(item.name);
        if (titleColor != 0) {
            holder.title.setTextColor(titleColor);
        }
        if (iconTint != 0) {
            holder.icon.setImageTintList(ColorStateList.valueOf(iconTint));
        }
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition gives NO_POSITION while the row is being removed or the data
            // awaits a layout, so such taps are ignored.
            int at = holder.getAdapterPosition();
            if (clickListener != null && at != RecyclerView.NO_POSITION) {
                // The item is read again by position, so a tap after setItems reports the new item
                // at that place.
                clickListener.invoke(at, items.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.sug_item_icon);
            title = view.findViewById(R.id.sug_item_title);
        }
    }
}
