/*
 * Shows the albums as a vertical list of platform simple_list_item_1 rows. items is read only when
 * the view is created, so later lists must go through adapter.submitList, where the diff callback
 * decides which rows move or rebind. listener is looked up at tap time, so it can be set after
 * binding.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import media.AlbumItem;

/** The album page of the picker: each album with its count; a tap hands the album to listener. */
public final class MediaAlbumsFragment extends Fragment {
    public Function1<? super AlbumItem, Unit> listener;
    /**
     * Empty until set; with no albums the page shows an empty list.
     */
    public List<AlbumItem> items = Collections.emptyList();
    /**
     * Null until onCreateView has run.
     */
    public AlbumAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new AlbumAdapter();
        list.setAdapter(adapter);
        adapter.submitList(items);
        return list;
    }

    public final class AlbumAdapter extends ListAdapter<AlbumItem, RecyclerView.ViewHolder> {
        AlbumAdapter() {
            super(new DiffUtil.ItemCallback<AlbumItem>() {
                @Override
                public boolean areItemsTheSame(@NonNull AlbumItem a, @NonNull AlbumItem b) {
                    // Albums match by bucketId. An album with a null bucketId matches none, not
                    // even itself, so it is always treated as removed and re-added.
                    return a.bucketId != null && a.bucketId.equals(b.bucketId);
                }

                @Override
                public boolean areContentsTheSame(@NonNull AlbumItem a, @NonNull AlbumItem b) {
                    // Only count is compared, so a renamed album with the same count is not
                    // rebound.
                    return a.count == b.count;
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each row reads name and count, e.g. an album named Camera with 12 items shows Camera
            // (12).
            final AlbumItem album = getItem(position);
            ((TextView) holder.itemView).setText(album.name + " (" + album.count + ")");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before listener is set does nothing.
                    if (listener != null) {
                        listener.invoke(album);
                    }
                }
            });
        }
    }
}
