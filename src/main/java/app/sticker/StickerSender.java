/*
 * Implements KeyboardActionHandler for the sticker pages. Every sticker call, whether from a zip
 * entry or from an APK pack's asset, opens a stream and hands it to send. send copies the stream
 * into cache/sticker_send and shares the copy with the package of the field being edited. The
 * keyboard-input and text-share calls are forwarded unchanged to the wrapped KeyboardListener. So
 * check, load, import and share of a sticker all do the same thing here: they send it at once.
 */
package app.sticker;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import action.KeyboardActionHandler;
import app.keyboard.layout.KeyboardListener;
import env.AppUtils;
import helpers.ShareHelper;
import l2.AppResources;
import share.ShareListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The KeyboardActionHandler the sticker pages send through: keys and texts go to the running
 * keyboard's listener; a sticker is copied to the cache and shared into the field's app.
 */
public final class StickerSender implements KeyboardActionHandler {
    public final KeyboardListener keyboard;

    public StickerSender(KeyboardListener keyboard) {
        this.keyboard = keyboard;
    }

    /** The sticker file, copied from the stream, goes to the app of the field being typed in. */
    public static void send(InputStream in, String name, ShareListener listener) throws IOException {
        Context context = AppResources.context;
        // Only the last path part of name is kept. Zip entry "pack/cat.gif" becomes
        // sticker_send/cat.gif, and a later sticker with the same file name overwrites the earlier
        // copy.
        File file = new File(new File(context.getCacheDir(), "sticker_send"), new File(name).getName());
        file.getParentFile().mkdirs();
        // try-with-resources closes the output, and the finally closes the input even when the
        // copy throws. send always closes the stream it is given, so callers must not reuse it.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, and that ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        EditorInfo editorInfo = AppUtils.getEditorInfo();
        // With no active editor, or no package name on it, the share goes to
        // ShareHelper.PACKAGE_MORE instead of to one app.
        String target = editorInfo != null && editorInfo.packageName != null ? editorInfo.packageName : ShareHelper.PACKAGE_MORE;
        // A null listener, as StickerShareDialog's share button passes, is replaced by NO_LISTENER
        // so that ShareHelper always gets one.
        ShareHelper.shareFile(context, listener != null ? listener : NO_LISTENER, target, file.getPath(), "");
    }

    /**
     * Ignores both share events. send passes it when the caller gave no listener.
     */
    private static final ShareListener NO_LISTENER = new ShareListener() {
        @Override
        public void onShareStarted() {
        }

        @Override
        public void onShareFailed(String reason) {
        }
    };

    /**
     * A missing entry sends nothing. I/O failures are printed here and not rethrown.
     */
    private static void sendZipEntry(ZipFile file, String path, ShareListener listener) {
        try {
            ZipEntry entry = file.getEntry(path);
            if (entry != null) {
                send(file.getInputStream(entry), path, listener);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void sendAsset(Context context, String path, ShareListener listener) {
        try {
            send(context.getAssets().open(path), path, listener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkZipSticker(ZipFile file, String path, StickerCallback callback) {
        // Returns false without sending when the pack has no such entry. Otherwise it sends the
        // entry and returns true, even if the send itself then fails inside sendZipEntry.
        if (file.getEntry(path) == null) {
            return false;
        }
        // The StickerCallback is passed where a ShareListener is expected, so it receives the
        // share events.
        sendZipEntry(file, path, callback);
        return true;
    }

    @Override
    public void loadZipSticker(ZipFile file, String path, StickerCallback callback) {
        sendZipEntry(file, path, callback);
    }

    @Override
    public void importZipSticker(ZipFile file, String path, StickerCallback callback) {
        sendZipEntry(file, path, callback);
    }

    @Override
    public void shareFromZip(ZipFile file, String path, boolean encrypted, ShareListener listener, String key) {
        sendZipEntry(file, path, listener);
    }

    @Override
    public void loadApkSticker(Context context, String path, boolean staticFrame, ApkStickerCallback callback) {
        sendAsset(context, path, callback);
    }

    @Override
    public void installApkSticker(Context context, String path, boolean staticFrame, ApkStickerCallback callback) {
        sendAsset(context, path, callback);
    }

    /**
     * Every method from here on forwards its arguments unchanged to keyboard.
     */
    @Override
    public void onPointerEvent(int x, int y, int w, boolean cancel) {
        keyboard.onPointerEvent(x, y, w, cancel);
    }

    @Override
    public void onCodeInput(int code, int x, int y, boolean isRepeat) {
        keyboard.onCodeInput(code, x, y, isRepeat);
    }

    @Override
    public void onTextInput(int code, String text) {
        keyboard.onTextInput(code, text);
    }

    @Override
    public void requestShare(String text, ShareListener listener, String key) {
        keyboard.requestShare(text, listener, key);
    }

    @Override
    public void performShare(String text, ShareListener listener, String key) {
        keyboard.performShare(text, listener, key);
    }

    @Override
    public void onInputFinished() {
        keyboard.onInputFinished();
    }

    @Override
    public void commitText(CharSequence text, boolean replace, boolean notify) {
        keyboard.commitText(text, replace, notify);
    }

    @Override
    public void onCursorMoved(int start, int end, boolean notify) {
        keyboard.onCursorMoved(start, end, notify);
    }

    @Override
    public void shareWithContext(Context context, ShareListener listener, String text, String key, boolean direct) {
        keyboard.shareWithContext(context, listener, text, key, direct);
    }
}
