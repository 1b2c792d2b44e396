/*
 * Resolves a resource id at run time from its type and name, looked up in the caller's own
 * package.
 */
package utils;

import android.content.Context;

/**
 * Finds resources by name.
 */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    /** The id of the resource name of type ("raw", "drawable", ...) in the context's package; 0 if none. */
    public static int findIdentifier(Context context, String type, String name) {
        // The platform call takes the name before the type, the reverse of this method's parameter
        // order.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
