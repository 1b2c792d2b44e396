package binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.skins.content.itemdata.StickerItem;

import imageloader.ImageLoader;
import listadapter.ItemTypeHolder;
import viewdata.StickerRow;

/**
 * Binds a sticker store row: two cells, each showing its sticker's preview and title on its
 * placeholder colour, tagged with the StickerItem and sent to the click listener when tapped.
 */
public class ItemClickWrapper implements ItemTypeHolder.Binder {
    public final View.OnClickListener clickListener;

    public ItemClickWrapper(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View bind(Object item, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_row, parent, false);
        StickerRow stickerRow = (StickerRow) item;
        bindCell(row.findViewById(R.id.sticker_cell_1), stickerRow.item1, stickerRow.color1);
        bindCell(row.findViewById(R.id.sticker_cell_2), stickerRow.item2, stickerRow.color2);
        return row;
    }

    private void bindCell(View cell, StickerItem sticker, int colorRes) {
        if (sticker == null) {
            cell.setVisibility(View.INVISIBLE);
            cell.setTag(null);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        cell.setTag(sticker);
        cell.setOnClickListener(clickListener);
        ImageView preview = cell.findViewById(R.id.sticker_preview);
        preview.setBackgroundResource(colorRes);
        if (sticker.previewImg != null) {
            ImageLoader.instance.with(cell.getContext()).load(sticker.previewImg).into(preview);
        }
        ((TextView) cell.findViewById(R.id.sticker_title)).setText(sticker.title);
    }
}
