package utils;

import java.io.Closeable;

/** Closes streams and zips, ignoring null and failures to close. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                // Only Exception is caught, so an Error thrown from close() still propagates to
                // the caller.
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
