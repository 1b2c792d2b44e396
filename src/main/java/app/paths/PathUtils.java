package app.paths;

/** Builds file paths. */
public final class PathUtils {
    private PathUtils() {
    }

    /** The parts joined as they are (the caller gives the separators). */
    public static String join(String... parts) {
        // Plain concatenation: join("a", "/", "b") gives "a/b", while join("a", "b") gives "ab"; a
        // null part appends "null".
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
