/*
 * Static holder of the application context; get returns null until the field is set.
 */
package g2;

import android.content.Context;

/**
 * The application context. AppContext fills the field in its onCreate.
 */
public final class ContextHolder {
    public static Context context;

    public static Context get() {
        return context;
    }
}
