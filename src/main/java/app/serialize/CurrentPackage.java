package app.serialize;

import com.google.gson.Gson;

/** JSON text of values put into statistics. */
public final class CurrentPackage {
    /**
     * One shared Gson instance is reused for every call; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    private CurrentPackage() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
