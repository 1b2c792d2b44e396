/*
 * Declares the calls panels make back into the keyboard. They cover key and text input, cursor
 * moves and commits, loading or installing stickers from zip files and APK URLs, and sharing text
 * or files. The sticker and share operations report their outcome through the StickerCallback,
 * ApkStickerCallback or ShareListener passed in, not through return values; only checkZipSticker
 * answers directly.
 */
package action;

import android.content.Context;

import app.sticker.ApkStickerCallback;
import app.sticker.StickerCallback;
import share.ShareListener;

import java.util.zip.ZipFile;

/**
 * What the keyboard's panels ask of the keyboard: keys and texts to send, stickers to send or
 * install, and texts or files to share into the field's app.
 */
public interface KeyboardActionHandler {
    void onPointerEvent(int x, int y, int w, boolean cancel);

    /** A key's code, with where it was touched (-1 or 0 for codes sent by a button). */
    void onCodeInput(int code, int x, int y, boolean isRepeat);

    void onTextInput(int code, String text);

    /** Whether the zip holds a sticker that can be sent to the field's app. */
    boolean checkZipSticker(ZipFile file, String password, StickerCallback callback);

    void requestShare(String text, ShareListener listener, String key);

    void performShare(String text, ShareListener listener, String key);

    void loadApkSticker(Context context, String url, boolean encrypted, ApkStickerCallback callback);

    void installApkSticker(Context context, String url, boolean encrypted, ApkStickerCallback callback);

    void onInputFinished();

    void commitText(CharSequence text, boolean replace, boolean notify);

    void onCursorMoved(int start, int end, boolean notify);

    void loadZipSticker(ZipFile file, String path, StickerCallback callback);

    void importZipSticker(ZipFile file, String path, StickerCallback callback);

    void shareWithContext(Context context, ShareListener listener, String text, String key, boolean direct);

    void shareFromZip(ZipFile file, String path, boolean encrypted, ShareListener listener, String key);
}
