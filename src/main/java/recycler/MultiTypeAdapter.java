/*
 * Items are copied into the adapter's own list. Each item's class picks an ItemBinder from
 * itemBinders; that binder's layoutId serves both as the view type and as the layout inflated for
 * it. On bind, the binder fills the view. A click passes the view, the bound item and the holder's
 * current position to onItemClick.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A list adapter that shows each item with the {@link ItemBinder} registered for its class. */
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<Object> items = new ArrayList<>();

    public final Map<Class<?>, ItemBinder> itemBinders = new HashMap<>();

    /** Called with the clicked item view, the item and its position. */
    public Function3<View, Object, Integer, Unit> onItemClick;

    public MultiTypeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<?> list) {
        items.clear();
        // A null list just leaves the adapter empty.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The view type is the layout of the item's binder. */
    @Override
    public int getItemViewType(int position) {
        // Every item class must be registered first; an unregistered class gives a null binder and
        // a NullPointerException.
        return itemBinders.get(items.get(position).getClass()).layoutId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id. It is inflated straight into a holder and not attached
        // to the parent, which RecyclerView does itself.
        return new RecyclerView.ViewHolder(inflater.inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        itemBinders.get(item.getClass()).bind(holder.itemView, item);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                // The position is read at click time, so it reflects moves since the bind. The
                // item is the one captured at bind.
                onItemClick.invoke(v, item, holder.getAdapterPosition());
            }
        });
    }
}
