package area;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Splits a stored area string ("key_current_area") into its comma-separated parts. */
public final class AreaSplitter {

    private AreaSplitter() {
    }

    /** "hi, en_IN" gives {"hi", "en_IN"}; empty parts are dropped, null gives an empty array. */
    public static String[] split(String area) {
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(area)) {
            for (String part : area.split(",")) {
                String trimmed = part.trim();
                if (!trimmed.isEmpty()) {
                    parts.add(trimmed);
                }
            }
        }
        return parts.toArray(new String[0]);
    }
}
