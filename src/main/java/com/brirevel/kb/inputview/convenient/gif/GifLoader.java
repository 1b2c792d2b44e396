/*
 * Downloads a picked GIF to the app cache and passes the file to StickerSender for sharing,
 * reporting failures through the ShareListener. load starts the download and returns a
 * GifLocalEntry at once. The download callbacks and an optional timeout then race, and a done flag
 * lets only the first outcome count. Every failure path ends in fail, which reports the current
 * editor's package name.
 */
package com.brirevel.kb.inputview.convenient.gif;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import action.KeyboardActionHandler;

import app.sticker.StickerSender;
import app.tasks.AppContext;

import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.convenient.gif.data.GifLocalEntry;

import env.AppUtils;
import network.NetworkUtils;
import share.ShareListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Sends a picked GIF into the field's app: the GIF file is downloaded to the cache and shared to
 * the app of the field being typed in, as stickers are (app.sticker.StickerSender). The listener
 * hears that it went out, or, with the field's package, that the download failed or timed out or
 * the app cannot take it.
 */
public final class GifLoader {
    public final KeyboardActionHandler session;
    public final Object owner;
    public final ShareListener listener;
    /** Whether the picked GIF is previewed in the panel while it is sent. */
    public final boolean openPreview;
    /** The time limit of a load's download in ms; 0 for none. */
    public long timeoutMs;

    private final Handler main = new Handler(Looper.getMainLooper());

    public GifLoader(KeyboardActionHandler session, Object owner, ShareListener listener, boolean openPreview) {
        this.session = session;
        this.owner = owner;
        this.listener = listener;
        this.openPreview = openPreview;
    }

    /** Starts sending the GIF picked at the position; gives the entry that is being sent. */
    public GifLocalEntry load(GifBean bean, int position) {
        GifLocalEntry entry = new GifLocalEntry(bean, position);
        if (TextUtils.isEmpty(bean.url)) {
            // An empty URL fails at once, yet the entry is still returned to the caller.
            fail();
            return entry;
        }
        NetworkUtils.DownloadTask task = new NetworkUtils.DownloadTask(null, new NetworkUtils.DownloadListener() {
            // Set by the first outcome; any later callback, such as a cancel after success, is
            // ignored.
            private boolean done;

            @Override
            public void onSuccess(NetworkUtils.DownloadTask task) {
                if (done) {
                    return;
                }
                done = true;
                try {
                    File file = new File(task.savePath);
                    // A missing or unreadable file throws an IOException here, which is reported
                    // as a failure.
                    StickerSender.send(new FileInputStream(file), file.getName(), listener);
                } catch (IOException e) {
                    fail();
                }
            }

            @Override
            public void onFailed(NetworkUtils.DownloadTask task) {
                // A failed download is handled like a cancel: one failure report, unless an
                // outcome was already counted.
                onCanceled(task);
            }

            @Override
            public void onCanceled(NetworkUtils.DownloadTask task) {
                if (!done) {
                    done = true;
                    fail();
                }
            }
        });
        task.url = bean.url;
        // The file is named after the last path segment of the id, or after the URL's hash when
        // there is no id. Example: id "packs/123" saves as gif_send/123.gif in the cache.
        String name = TextUtils.isEmpty(bean.id) ? String.valueOf(bean.url.hashCode()) : new File(bean.id).getName();
        task.savePath = new File(new File(AppContext.getContext().getCacheDir(), "gif_send"), name + ".gif").getPath();
        NetworkUtils.download(task);
        if (timeoutMs > 0) {
            // The cancel is posted on the main thread; if the download already ended, done makes
            // any resulting onCanceled do nothing.
            main.postDelayed(() -> NetworkUtils.cancel(task), timeoutMs);
        }
        return entry;
    }

    private void fail() {
        EditorInfo info = AppUtils.getEditorInfo();
        // The package name is null when no editor is active.
        listener.onShareFailed(info != null ? info.packageName : null);
    }
}
