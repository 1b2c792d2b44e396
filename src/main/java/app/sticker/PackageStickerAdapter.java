/*
 * Binds sticker items whose images live in another installed package: each item name becomes the
 * file name of a resource URI built for packageContext's package, and the shared bindSticker in
 * the base adapter loads it.
 */
package app.sticker;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import imageuri.ResourceUriBuilder;

public final class PackageStickerAdapter extends StickerAdapter {
    public final Context packageContext;

    public PackageStickerAdapter(Context context, Context packageContext, StickerLayout layoutInfo, String type) {
        super(context, layoutInfo, type);
        this.packageContext = packageContext;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String itemName = (String)this.items.get(position);
        ResourceUriBuilder builder = new ResourceUriBuilder();

        // The package name is set before prepare() and the file name after it, and that order is
        // kept.
        String packageName = this.packageContext.getPackageName();
        builder.packageName = packageName;
        builder.prepare();
        builder.fileName = itemName;

        String uri = builder.build().toString();
        bindSticker(holder, position, uri);
    }
}
