/*
 * Two static helpers: one makes sure a path's folders exist before a writer opens the file, and
 * one deletes a file.
 */
package logutil;

import java.io.File;
import java.io.IOException;

/** File helpers of the log writers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Returns the file at path, creating its parent folders first. */
    public static File prepareFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // isDirectory is checked first so that an existing folder is not taken as a mkdirs
        // failure; the file itself is never created here.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        return file;
    }

    /** Deletes the file, if there is one. */
    public static boolean deleteFile(File file) {
        // False when no file was there or the deletion failed.
        return file.delete();
    }
}
