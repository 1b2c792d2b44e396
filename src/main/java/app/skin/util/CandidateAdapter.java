package app.skin.util;

import android.content.Context;

/** Another name of {@link PrefUtils} for reads of a named preferences file. */
public final class CandidateAdapter extends PrefUtils {

    private CandidateAdapter() {
    }

    /** Reads an int from the preferences file named fileName; defValue when the key is absent. */
    public static int getInt(int defValue, Context context, String fileName, String key) {
        // The Context comes second here, after the default. The file is opened in private mode on
        // each call, and a non-int value under key makes getInt throw ClassCastException.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
