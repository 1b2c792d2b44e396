/*
 * Holds the one context from which the suggestion views' colours are read. SugStyle takes that
 * context from it.
 */
package styling;

import android.content.Context;

/** Where the suggestion views take their look from: the context whose resources hold their colours. */
public final class StyleSource {
    public final Context context;

    public StyleSource(Context context) {
        this.context = context;
    }
}
