package appstate;

import android.view.inputmethod.EditorInfo;

/** The app the keyboard currently types into. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The field of the app in front (its packageName names the app), null when there is none. */
    public static EditorInfo getCurrentActivity() {
        return env.AppUtils.getEditorInfo();
    }
}
