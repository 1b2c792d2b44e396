/*
 * Binds the grid items of a zip sticker pack. Each item name is looked up as an entry of the zip
 * at zipPath, extracted on its first bind into a cache folder named after the zip file, and the
 * file URI of the cached copy is then handed to StickerAdapter's bindSticker. Later binds of the
 * same name skip extraction because the file already exists, so the zip is reopened only for items
 * not yet cached.
 */
package app.sticker;

import android.content.Context;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import utils.StreamUtils;

/**
 * The grid adapter of a zip sticker pack: each item is copied out of the zip into the cache
 * once and shown from there.
 */
public final class StickerPageAdapterFactory extends StickerAdapter {
    public final String zipPath;

    public StickerPageAdapterFactory(Context context, StickerLayout layout, String zipPath, String type) {
        super(context, layout, type);
        this.zipPath = zipPath;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name = (String) this.items.get(position);
        // For zip "/x/pack.zip" and item "1.gif", the copy lands at
        // cache/sticker_zip/pack.zip/1.gif. The folder depends only on the zip's file name, not on
        // its full path.
        File dir = new File(context.getCacheDir(), "sticker_zip/" + new File(zipPath).getName());
        File file = new File(dir, name);
        // The canonical-path check stops entry names such as "../x" from writing outside the cache
        // folder; such a name is never extracted.
        if (!file.exists() && isInside(dir, file)) {
            ZipFile zipFile = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                zipFile = new ZipFile(zipPath);
                ZipEntry entry = zipFile.getEntry(name);
                if (entry != null) {
                    // The folder is created only once a matching entry is found, so a missing
                    // entry leaves nothing on disk.
                    dir.mkdirs();
                    in = zipFile.getInputStream(entry);
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy deletes the partial file, so the next bind tries the extraction
                // again instead of finding a truncated file that already exists.
                file.delete();
            } finally {
                // The finally block releases both streams and the zip on success and on failure
                // alike.
                StreamUtils.closeStream(in);
                StreamUtils.closeStream(out);
                StreamUtils.closeStream(zipFile);
            }
        }
        // The cache file's URI is bound whether or not extraction happened on this call.
        bindSticker(holder, position, Uri.fromFile(file).toString());
    }

    private static boolean isInside(File dir, File file) {
        try {
            // Appending the separator stops a sibling such as "sticker_zip/pack.zip2" from passing
            // as inside "sticker_zip/pack.zip". An IOException while resolving the paths counts as
            // outside.
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
