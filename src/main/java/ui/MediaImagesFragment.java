/*
 * Shows the media items as a four-column grid of square, center-cropped images. items is handed to
 * the adapter once, when the view is created; later lists go through adapter.submitList, where the
 * diff callback decides which cells rebind. listener is read when a cell is tapped, so setting it
 * late still works.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import media.MediaItem;

/** The media page of the picker: the pictures and videos in a grid; a tap hands the item to listener. */
public final class MediaImagesFragment extends Fragment {
    public long maxFileSize;
    public Function1<? super MediaItem, Unit> listener;
    /**
     * Empty until set; read only by onCreateView.
     */
    public List<MediaItem> items = Collections.emptyList();
    /**
     * Null until onCreateView has run.
     */
    public MediaAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        adapter = new MediaAdapter();
        list.setAdapter(adapter);
        adapter.submitList(items);
        return list;
    }

    public final class MediaAdapter extends ListAdapter<MediaItem, RecyclerView.ViewHolder> {
        MediaAdapter() {
            super(new DiffUtil.ItemCallback<MediaItem>() {
                @Override
                public boolean areItemsTheSame(@NonNull MediaItem a, @NonNull MediaItem b) {
                    // Items match by uri through equals, which needs a non-null uri on the first
                    // item.
                    return a.uri.equals(b.uri);
                }

                @Override
                public boolean areContentsTheSame(@NonNull MediaItem a, @NonNull MediaItem b) {
                    // Only size is compared, so an item whose content changed but whose size
                    // stayed the same is not rebound.
                    return a.size == b.size;
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Each cell is a quarter of the screen width to match the four columns, e.g. a 1080 px
            // screen gives 270 by 270 px cells.
            int side = parent.getResources().getDisplayMetrics().widthPixels / 4;
            image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Empty anonymous subclass, as RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind loads the picture from its uri again with setImageURI.
            final MediaItem item = getItem(position);
            ((ImageView) holder.itemView).setImageURI(item.uri);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before listener is set does nothing.
                    if (listener != null) {
                        listener.invoke(item);
                    }
                }
            });
        }
    }
}
