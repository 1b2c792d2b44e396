/*
 * Appends to the caller's builder, which keeps the text, so a reused builder that was not cleared
 * adds its earlier text as a prefix.
 */
package text;

/** Builds paths and links from parts. */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    /** Appends base and suffix to builder and returns the text, e.g. "a/b" and ".temp" give "a/b.temp". */
    public static String build(StringBuilder builder, String base, String suffix) {
        return builder.append(base).append(suffix).toString();
    }
}
