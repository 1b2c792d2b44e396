/*
 * Chooses storage folders by mount state, falling back to internal folders when external storage
 * is unmounted or the system returns null. It also checks free space against a fixed threshold.
 * The named-folder helpers build on getExternalDir, so their root can change between calls as
 * storage is mounted or removed.
 */
package com.brirevel.kb.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's storage folders. Its own folder is the external files folder while external storage
 * is mounted, otherwise the internal files folder; named subfolders are made on first use.
 */
public final class ExternalStrageUtil {

    /** Free space a download needs before it is tried: 10 MB. */
    public static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private ExternalStrageUtil() {
    }

    /** Whether external storage is mounted for reading and writing. */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The root of the shared external storage, e.g. /storage/emulated/0. */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The app's own folder. */
    public static File getExternalDir(Context context) {
        // getExternalFilesDir can return null even while storage is mounted, so both cases fall
        // back to getFilesDir.
        File dir = isAvailable() ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }

    /** The named subfolder of the app's own folder, made if absent. */
    public static File getExternalDir(Context context, String name) {
        File dir = new File(getExternalDir(context), name);
        // The result of mkdirs is ignored, and the File is returned whether or not the folder
        // could be made, for example when a file of that name already exists.
        dir.mkdirs();
        return dir;
    }

    public static String getSubDirPath(Context context, String name) {
        return getExternalDir(context, name).getPath();
    }

    public static String getRootPath(Context context) {
        return getExternalDir(context).getPath();
    }

    /** The folder named after the package at the root of the shared storage, made if absent. */
    public static File getOldDir(Context context) {
        // Unlike the other folders, this one sits under the shared storage root, not an
        // app-specific folder, and it is built even when storage is not mounted.
        File dir = new File(getStoragePath(), context.getPackageName());
        dir.mkdirs();
        return dir;
    }

    /** The app's cache folder on external storage, or the internal one while it is not mounted. */
    public static File getExternalCacheDir(Context context) {
        File dir = isAvailable() ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    /** Whether the internal storage has MIN_FREE_BYTES free. */
    public static boolean hasStorageSpace() {
        // Checks the data partition, not the app's own folder; the threshold is 10 × 1024 × 1024 =
        // 10,485,760 bytes.
        return Environment.getDataDirectory().getUsableSpace() >= MIN_FREE_BYTES;
    }

    /** Whether external storage is mounted and has MIN_FREE_BYTES free. */
    public static boolean hasExternalStorageSpace() {
        // isAvailable runs first, so free space is never queried on unmounted storage.
        return isAvailable() && Environment.getExternalStorageDirectory().getUsableSpace() >= MIN_FREE_BYTES;
    }

    /** Deletes the file, or the folder with everything in it. Missing files are skipped. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so a file goes straight to delete. A folder is
        // emptied first, because delete fails on a folder that is not empty. Delete results are
        // ignored, so an entry that cannot be deleted is left in place without notice.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
