/*
 * Downloads full sticker files in the background and, when a download ends, finishes any share the
 * user asked for while it was pending. TrendingStickerAdapter calls enqueue for each bound sticker
 * and cancels everything in pendingStickers when it is detached. TrendingStickerPage sets host
 * while its view is attached. It keys its pendingDownloads map by icon url, the same value the
 * callbacks read from task.url. While host is null, finished downloads leave the page untouched.
 */
package sticker.trending;

import android.text.TextUtils;

import action.KeyboardActionHandler;

import sticker.ToolbarItem;

import network.NetworkUtils;

import helper.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stickerdata.StickerItem;

public final class StickerDownloadQueue {
    /**
     * Set to the attached TrendingStickerPage and cleared on detach. Both callbacks cast it to
     * that class, so a different implementer would fail at the cast.
     */
    @Nullable
    public Host host;
    
    /**
     * Holds every task submitted. Entries are not removed when a download ends; the list is only
     * emptied when the adapter is detached and cancels them.
     */
    @NotNull
    public final ArrayList<NetworkUtils.DownloadTask> pendingStickers = new ArrayList<>();
    
    @NotNull
    public final NetworkUtils.DownloadListener callback = new NetworkUtils.DownloadListener() {
        @Override
        public void onFailed(@Nullable NetworkUtils.DownloadTask task) {
            Host host = StickerDownloadQueue.this.host;
            if (host != null) {
                // A null task or an empty url leaves pendingDownloads untouched.
                String url = task != null ? task.url : null;
                TrendingStickerPage stickerPage = (TrendingStickerPage) host;
                
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, StickerItem> pendingDownloads = stickerPage.pendingDownloads;
                    StickerItem stickerItem = (StickerItem) pendingDownloads.get(url);
                    
                    // On failure the flag and the map entry are dropped, so the failed download
                    // never triggers a share. A later tap finds the file still missing and marks
                    // the sticker again.
                    if (stickerItem != null && stickerItem.pendingShare) {
                        stickerItem.pendingShare = false;
                    }
                    pendingDownloads.remove(url);
                }
            }
        }

        @Override
        public void onSuccess(@Nullable NetworkUtils.DownloadTask task) {
            Host host = StickerDownloadQueue.this.host;
            if (host != null) {
                String url = task != null ? task.url : null;
                TrendingStickerPage stickerPage = (TrendingStickerPage) host;
                
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, StickerItem> pendingDownloads = stickerPage.pendingDownloads;
                    StickerItem stickerItem = (StickerItem) pendingDownloads.get(url);
                    
                    // Share the sticker the user tapped while it was still downloading
                    if (stickerItem != null && stickerItem.pendingShare) {
                        KeyboardActionHandler statProvider = stickerPage.statProvider;
                        PageStatCallback pageCallback = stickerPage.pageCallback;
                        ToolbarItem.share(url, 2, statProvider, pageCallback);
                        stickerItem.pendingShare = false;
                    }
                    // Removing the entry means a second task for the same url, finishing later,
                    // finds nothing and cannot share the sticker a second time.
                    pendingDownloads.remove(url);
                }
            }
        }
    };

    public interface Host {
    }

    /**
     * Returns early when the file already exists at ToolbarItem.getLocalPath or when there is no
     * network. In the offline case nothing is queued, so a share marked on a later tap stays
     * pending until the sticker is bound again while online. Only the file's existence is checked,
     * so rebinding before a download finishes adds another task for the same url.
     */
    public final void enqueue(@NotNull String url) {
        String sticker_name = ToolbarItem.getLocalPath(url);
        if (FileUtil.exists(sticker_name)) {
            return;
        }
        
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        
        NetworkUtils.DownloadTask task = new NetworkUtils.DownloadTask(null, this.callback);
        task.url = url;
        task.savePath = sticker_name;
        this.pendingStickers.add(task);
        NetworkUtils.enqueue(task);
    }
}
