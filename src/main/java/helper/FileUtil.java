/*
 * Static helpers over java.io.File for checking, creating, deleting, renaming and touching paths,
 * plus reading a Reader into a String. Every path call builds a fresh File and returns the boolean
 * the File method gives, so failures show up as false rather than as exceptions. Only readText
 * throws.
 */
package helper;

import java.io.File;
import java.io.IOException;
import java.io.Reader;

/** File helpers on paths and files. */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** Creates the folder and any missing parents. */
    public static boolean makeDirs(String path) {
        return new File(path).mkdirs();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean delete(File file) {
        // listFiles is null for a plain file or an unreadable folder, so the recursion stops there
        // and only file.delete() runs. Children go first because a folder must be empty before it
        // can be deleted, and their own results are not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Moves the file at sourcePath to targetPath, replacing what is there. */
    public static boolean replaceFile(String sourcePath, String targetPath) {
        File target = new File(targetPath);
        // Any existing target is removed first so renameTo finds the name free. The result tells
        // only whether the rename worked.
        target.delete();
        return new File(sourcePath).renameTo(target);
    }

    /** Records that the file was just used: its modification time becomes now. */
    public static boolean markUsed(String path) {
        return new File(path).setLastModified(System.currentTimeMillis());
    }

    /** Reads everything the reader gives; the caller closes it. */
    public static String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            text.append(buffer, 0, n);
        }
        return text.toString();
    }
}
