package utils;

import java.io.Closeable;
import java.util.zip.ZipFile;

/** Closes streams and zips, ignoring null and failures to close. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable stream) {
        closeStream(stream);
    }

    public static void closeZipFile(ZipFile zipFile) {
        closeStream(zipFile);
    }
}
