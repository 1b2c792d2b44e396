/*
 * Queries the external Files table once for images and videos and fills MediaItem objects field by
 * field from fixed cursor columns. As rows stream in, items are counted into AlbumItem groups by
 * bucket. Results are built on the calling thread and only handed over inside a posted Runnable.
 * The callback therefore always runs later on the main looper, and exactly one of its three
 * methods fires per call.
 */
package com.brirevel.kb.feature.feedback.mediapicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.tasks.AppContext;
import media.AlbumItem;
import media.MediaItem;

/**
 * Reads the device's pictures and videos from MediaStore, newest first, and groups them into
 * albums. The query runs on the calling thread (a background one); the callback is told on the
 * main thread, as it updates views.
 */
public final class MediaLoader {

    public interface MediaLoadCallback {
        void onLoaded(List<MediaItem> mediaList, List<AlbumItem> albumList);

        void onLoadEmpty();

        void onLoadFailed(Exception e);
    }

    /**
     * Bound to the main looper, so posts land on the UI thread whatever thread calls fetchMedia.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MediaLoader() {
    }

    /** Loads at most maxCount items. */
    public static void fetchMedia(long maxCount, final MediaLoadCallback callback) {
        final List<MediaItem> media = new ArrayList<>();
        // Insertion order is kept and rows arrive newest first, so albums are ordered by their
        // newest item.
        final Map<String, AlbumItem> albums = new LinkedHashMap<>();
        try {
            Context context = AppContext.getInstance();
            Uri files = MediaStore.Files.getContentUri("external");
            // The cursor is read by index below, so this order must match: 0 id, 1 type, 2 name, 3
            // path, 4 mime, 5 size, 6 duration, 7 bucket id, 8 bucket name.
            String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
            String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?, ?)";
            String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
            try (Cursor cursor = context.getContentResolver().query(files, projection, selection, args,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                // A null cursor or a maxCount of 0 or less gives an empty list, and so
                // onLoadEmpty.
                while (cursor != null && cursor.moveToNext() && media.size() < maxCount) {
                    MediaItem item = new MediaItem();
                    item.isVideo = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                    Uri base = item.isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // The content URI uses the type's own table with the Files row id.
                    item.uri = ContentUris.withAppendedId(base, cursor.getLong(0));
                    item.fileName = cursor.getString(2);
                    item.filePath = cursor.getString(3);
                    item.mimeType = cursor.getString(4);
                    item.size = cursor.getLong(5);
                    item.duration = item.isVideo ? cursor.getLong(6) : 0L;
                    item.bucketId = cursor.getString(7);
                    media.add(item);
                    AlbumItem album = albums.get(item.bucketId);
                    if (album == null) {
                        album = new AlbumItem();
                        album.bucketId = item.bucketId;
                        album.name = cursor.getString(8);
                        // The first item seen in a bucket is its newest, so it becomes the cover.
                        // A null bucket id groups all such items together.
                        album.coverUri = item.uri;
                        albums.put(item.bucketId, album);
                    }
                    album.count++;
                }
            }
        } catch (final RuntimeException e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoadFailed(e);
                }
            });
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (media.isEmpty()) {
                    callback.onLoadEmpty();
                } else {
                    callback.onLoaded(media, new ArrayList<>(albums.values()));
                }
            }
        });
    }
}
