/*
 * Backs the bar's RecyclerView with its own copy of the actions. setItems copies the list and
 * redraws every row. Each row is a centred TextView with 12dp side padding that fills the row's
 * height. Binding sets the row's title and a click listener that reports the item to the
 * ActionItemListener.
 */
package app.lanlarex.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lanlarex.ActionItemListener;
import app.lanlarex.model.ActionItem;

import java.util.ArrayList;
import java.util.List;

/** The AI writing bar's actions, one text chip each; a tap goes to the listener. */
public final class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.Holder> {
    public final ActionItemListener listener;
    public final List<ActionItem> items = new ArrayList<>();

    public ActionAdapter(ActionItemListener listener) {
        this.listener = listener;
    }

    /** Replaces the actions shown. */
    public void setItems(List<? extends ActionItem> actions) {
        // Copying into items means later changes to the caller's list don't show until setItems is
        // called again.
        items.clear();
        items.addAll(actions);
        // A full refresh is done, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        chip.setGravity(Gravity.CENTER);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        chip.setPadding(padding, 0, padding, 0);
        chip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(chip);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ActionItem item = items.get(position);
        holder.text.setText(item.title);
        // Replaced on every bind, so a recycled chip reports the item it now shows, not the one it
        // showed before.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
