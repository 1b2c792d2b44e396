/*
 * Adapts the shared search state's sticker results into fixed square cells. Like the GIF grid, it
 * reads LorneLioState.INSTANCE.hollerResults on every count and bind, so that list must not change
 * without notifying the adapter. Each cell gets the shared click listener.
 */
package searchresult;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.lornelio.LorneLioState;

import imageloader.ImageLoader;

/** The row of large stickers of the search results (the search state's hollerResults), tagged with positions. */
public final class HollerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * This field is read at bind time, so it must be set before rows are bound.
     */
    public View.OnClickListener clickListener;

    public HollerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return LorneLioState.INSTANCE.hollerResults.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(parent.getContext());
        // Cells are 72 dp square, for example 216 px at density 3, and they keep the ImageView's
        // default scale type instead of center crop.
        int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GifBean bean = LorneLioState.INSTANCE.hollerResults.get(position);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
        ImageLoader.instance.with(context).load(bean.previewUrl).into(holder.itemView);
    }
}
