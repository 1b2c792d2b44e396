/*
 * An untyped key-value bag; readers must cast each value to the type its key implies.
 */
package shareapi;

import java.util.HashMap;
import java.util.Map;

/** What to share: "image" (a file path), "text", "link" and "type" ("type_link" for a link share). */
public final class ShareParams {
    public final Map<String, Object> values = new HashMap<>();
}
