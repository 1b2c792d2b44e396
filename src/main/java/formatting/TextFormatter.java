/*
 * Appends each part in order and returns the same builder so calls can chain; a null part appends
 * "null".
 */
package formatting;

/** Appends several texts to a builder in one call. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static StringBuilder append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
