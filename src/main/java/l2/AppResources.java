/*
 * A static holder of the application context. Both fields are null until AppContext's onCreate
 * sets them.
 */
package l2;

import android.content.Context;

/**
 * The application context, for code that reads it as a field. AppContext fills both fields in its
 * onCreate.
 */
public final class AppResources {
    public static Context context;
    public static Context appContext;
}
