/*
 * Stand-in for the outside app-events analytics SDK's application-id lookup. It reads the id from
 * the manifest meta-data the SDK names, and falls back to the package name.
 */
package appid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppIdResolver {
    public static final String META_DATA_KEY = "events.ApplicationId";

    private AppIdResolver() {
    }

    public static String resolve(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.getString(META_DATA_KEY) != null) {
                return metaData.getString(META_DATA_KEY);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return context.getPackageName();
    }
}
