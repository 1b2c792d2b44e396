/*
 * Checks the update info held in ShowEventDispatcher: isValid requires a positive code and a
 * non-empty url, and isCountrySupported matches the current area against a list.
 */
package update;

import android.text.TextUtils;

import com.brirevel.kb.popupwindow.update.UpdateInfoBean;
import com.brirevel.kb.util.AreaUtil;

import app.update.ShowEventDispatcher;

/**
 * The app update the server offered, as the toolbar's update entry checks it.
 */
public final class UpdateInfoHelper {

    public static UpdateInfoBean getUpdateInfo() {
        return ShowEventDispatcher.updateInfo;
    }

    /** An update with a version and a link. */
    public static boolean isValid(UpdateInfoBean info) {
        return info != null && info.code > 0 && !TextUtils.isEmpty(info.url);
    }

    /** Offered everywhere when no countries are named, else only in the countries named (comma list). */
    public static boolean isCountrySupported(String countries) {
        if (TextUtils.isEmpty(countries)) {
            return true;
        }
        String area = AreaUtil.getArea();
        for (String country : countries.split(",")) {
            // Names are trimmed and compared ignoring case, e.g. "us, IN" matches the area "in". A
            // list made only of commas splits into no names and matches nothing.
            if (country.trim().equalsIgnoreCase(area)) {
                return true;
            }
        }
        return false;
    }
}
