/*
 * Reads a whole file as UTF-8 text.
 */
package common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtils {
    private FileUtils() {
    }

    /** The whole file as UTF-8 text; null when there is no such file. */
    public static String readFileToString(String path) throws IOException {
        File file = new File(path);
        // A missing path or a directory gives null rather than an exception, but read errors still
        // throw IOException.
        if (!file.isFile()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
