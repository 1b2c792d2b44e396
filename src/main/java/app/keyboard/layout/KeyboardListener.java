/*
 * Declares the callbacks a keyboard reports to, adding lifecycle, download, language, mode and
 * theme events to the input methods of KeyboardActionHandler. Default methods send every
 * press-style alias to onCodeInput and every release-style alias to onReleaseKey, so implementing
 * those two covers all the aliases. NoOpListener implements everything as empty methods, and EMPTY
 * is one shared instance of it.
 */
package app.keyboard.layout;

import android.content.Context;

import app.sticker.ApkStickerCallback;
import app.sticker.StickerCallback;
import action.KeyboardActionHandler;
import share.ShareListener;
import resources.DownloadTask;
import theme.ThemeManager;

import java.util.zip.ZipFile;

public interface KeyboardListener extends KeyboardActionHandler {
    /**
     * NoOpListener keeps no state, so this single instance can serve every caller.
     */
    KeyboardListener.NoOpListener EMPTY = new KeyboardListener.NoOpListener();

    void onClose();

    void onDownloadFinished(DownloadTask task);

    void onDownloadStarted(DownloadTask task);

    void onLanguageChanged(String language);

    void onModeChanged(int mode);

    void onPause();

    void onReset();

    void onResume();

    void onThemeChanged(ThemeManager.Theme theme);

    /** A key is let go; codes act when they arrive, so by default nothing is left to do. */
    default void onReleaseKey(int code, boolean withSliding) {
    }

    // The panels and toolbar items press a key under these names: each is onCodeInput for the
    // press and onReleaseKey for the release.
    default void onKeyDown(int code, int x, int y, boolean isRepeat) {
        // The press aliases pass the position and isRepeat through unchanged. Overriding an alias
        // directly means that alias no longer reaches onCodeInput.
        onCodeInput(code, x, y, isRepeat);
    }

    default void sendKeyEvent(int code, int x, int y, boolean isRepeat) {
        onCodeInput(code, x, y, isRepeat);
    }

    default void onKeyInput(int code, int x, int y, boolean isRepeat) {
        onCodeInput(code, x, y, isRepeat);
    }

    default void onKeyUp(int code, boolean withSliding) {
        // The release aliases pass withSliding through unchanged. Overriding onReleaseKey alone
        // changes all five, while overriding one alias affects only that alias.
        onReleaseKey(code, withSliding);
    }

    default void sendKeyCode(int code, boolean withSliding) {
        onReleaseKey(code, withSliding);
    }

    default void onKeyRelease(int code, boolean withSliding) {
        onReleaseKey(code, withSliding);
    }

    default void onRelease(int code, boolean withSliding) {
        onReleaseKey(code, withSliding);
    }

    default void setKeyState(int code, boolean withSliding) {
        onReleaseKey(code, withSliding);
    }

    /**
     * Every method is empty. Several are final, so a subclass can override lifecycle callbacks
     * such as onClose or onResume, the key and text input and commitText, but not onModeChanged
     * or the sticker and share methods.
     */
    public static class NoOpListener implements KeyboardListener {

        @Override
        public void onClose() {

        }

        @Override
        public void onDownloadStarted(DownloadTask task) {

        }

        @Override
        public void onDownloadFinished(DownloadTask task) {

        }

        @Override
        public void onLanguageChanged(String language) {

        }

        @Override
        public final void onModeChanged(int mode) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onReset() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onThemeChanged(ThemeManager.Theme theme) {

        }

        @Override
        public void onPointerEvent(int x, int y, int w, boolean cancel) {

        }

        /**
         * Because onReleaseKey is not overridden and this method is empty, every press and release
         * alias does nothing here unless a subclass overrides onCodeInput or onReleaseKey.
         */
        @Override
        public void onCodeInput(int code, int x, int y, boolean isRepeat) {

        }

        @Override
        public void onTextInput(int code, String text) {

        }

        @Override
        public final boolean checkZipSticker(ZipFile file, String password, StickerCallback callback) {
            // Returns false for every file, password and callback; since the method is final,
            // subclasses cannot change this.
            return false;
        }

        @Override
        public final void requestShare(String text, ShareListener listener, String key) {

        }

        @Override
        public final void performShare(String text, ShareListener listener, String key) {

        }

        @Override
        public final void loadApkSticker(Context context, String url, boolean encrypted, ApkStickerCallback callback) {

        }

        @Override
        public final void installApkSticker(Context context, String url, boolean encrypted, ApkStickerCallback callback) {

        }

        @Override
        public void onInputFinished() {

        }

        /**
         * Discards the text whatever the replace and notify flags are. A subclass may override
         * this, since it is not final.
         */
        @Override
        public void commitText(CharSequence text, boolean replace, boolean notify) {

        }

        @Override
        public void onCursorMoved(int start, int end, boolean notify) {

        }

        @Override
        public final void loadZipSticker(ZipFile file, String path, StickerCallback callback) {

        }

        @Override
        public final void importZipSticker(ZipFile file, String path, StickerCallback callback) {

        }

        @Override
        public final void shareWithContext(Context context, ShareListener listener, String text, String key, boolean direct) {

        }

        @Override
        public final void shareFromZip(ZipFile file, String path, boolean encrypted, ShareListener listener, String key) {

        }
    }
}
