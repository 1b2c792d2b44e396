/*
 * Builds a preview dialog for one sticker. create decodes the image either from the pack's assets
 * or from the zip entry; it returns null if that fails, and otherwise an AlertDialog with the
 * image plus share and cancel buttons. The share button calls actionHandler with the same source,
 * reading the fields only when tapped. So fromApk, fileName, actionHandler and, for zip packs,
 * zipFile must be set before create and kept until the dialog is closed.
 */
package app.sticker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import action.KeyboardActionHandler;
import com.brirevel.kb.emotion.R;

import l2.AppResources;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import utils.StreamUtils;

/**
 * The dialog a sticker tap shows where the field's app takes no sticker (this app, the sticker
 * and theme apps): the sticker and a button that shares it. The sticker is read from the pack's
 * assets (fromApk) or from zipFile.
 */
public final class StickerShareDialog {
    /** The pack's context (an APK pack) or the page's. */
    public Context context;
    /**
     * Opened by the caller. create and the share button read from it but never close it.
     */
    public ZipFile zipFile;
    /** Zip pages set it to false. */
    public boolean fromApk = true;
    public String fileName;
    public String skinId;
    public String zipPath;
    public KeyboardActionHandler actionHandler;
    /** Whether the file is the still frame of an animated sticker. */
    public boolean staticFrame;

    public StickerShareDialog(Context context) {
        this.context = context;
    }

    /** The dialog, or null when the sticker can't be read. */
    public Dialog create() {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            // The file is read from context's assets, so for an APK pack fileName is a path inside
            // that package's assets.
            if (fromApk) {
                in = context.getAssets().open(fileName);
            } else {
                // A missing entry leaves the stream null, which ends in no bitmap and a null
                // dialog.
                ZipEntry entry = zipFile.getEntry(fileName);
                in = entry != null ? zipFile.getInputStream(entry) : null;
            }
            // decodeStream returns null for bytes it can't decode, which also gives a null dialog.
            bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream can be closed before the dialog is built because the bitmap is already
            // fully decoded in memory.
            StreamUtils.closeStream(in);
        }
        if (bitmap == null) {
            return null;
        }
        ImageView preview = new ImageView(context);
        preview.setImageBitmap(bitmap);
        return new AlertDialog.Builder(context)
                .setView(preview)
                // The text comes from this app: context may be another package's.
                .setPositiveButton(AppResources.context.getString(R.string.sticker_share), (dialog, which) -> {
                    // fromApk is read when the button is tapped, not when the dialog is built.
                    // Both calls pass a null callback.
                    if (fromApk) {
                        actionHandler.installApkSticker(context, fileName, staticFrame, null);
                    } else {
                        actionHandler.importZipSticker(zipFile, fileName, null);
                    }
                })
                .setNegativeButton(AppResources.context.getString(android.R.string.cancel), null)
                .create();
    }
}
