/*
 * Decides whether a suggestion request may go out, keeping a block flag and its start time in
 * preferences. When suggestions are enabled, the answer is the preference named by str, which
 * defaults to true. If that preference is false, the flag named by str3 is set and a seconds value
 * read from a fixed preference key is saved under str4. When suggestions are disabled and the flag
 * is set, the request is allowed only after the stored number of minutes has passed, and allowing
 * it clears the flag.
 */
package app.tracking;

import android.util.Base64;

import com.minovik.business.data.sug.SugUtils;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class SugRequestThrottle {
    public static boolean checkThrottle(@NotNull String str, @NotNull String str2, @NotNull String str3, @NotNull String str4) {
        new String(Base64.decode("cmVxdWVzdFN3aXRjaFNwS2V5\n", 0));
        new String(Base64.decode("a2VlcFRpbWVTcEtleQ==\n", 0));
        new String(Base64.decode("bm9SZXF1ZXN0TG9naWNTdGFydFNwS2V5\n", 0));
        new String(Base64.decode("bm9SZXF1ZXN0TG9naWNTdGFydFRpbWVTcEtleQ==\n", 0));
        boolean enabled = SugUtils.isSugEnabled();
        // One of two event ids is logged on every call, depending on whether suggestions are
        // enabled.
        AppSettings.logEvent(enabled ? 120117 : 120118, null);
        // Starts as true, so the disabled case with no block flag allows the request.
        boolean allowed = true;
        if (enabled) {
            allowed = app.skin.util.PrefUtils.getBoolean(com.minovik.business.AppGlobals.application, str, true);
            if (!allowed) {
                app.skin.util.PrefUtils.putBoolean(com.minovik.business.AppGlobals.application, str3, true);
                app.skin.util.PrefUtils.putLong(app.skin.util.PrefUtils.getLong(0L, com.minovik.business.AppGlobals.application, new String(Base64.decode("a2V5X3BvcF9tc2dfc2VydmVyX3RpbWVfYnlfc2Vjb25k\n", 0))), com.minovik.business.AppGlobals.application, str4);
            }
        } else if (app.skin.util.PrefUtils.getBoolean(com.minovik.business.AppGlobals.application, str3, false)) {
            // Requests stay blocked until the stored number of minutes has passed.
            allowed = ((int) TimeUnit.SECONDS.toMinutes(app.skin.util.PrefUtils.getLong(0L, com.minovik.business.AppGlobals.application, new String(Base64.decode("a2V5X3BvcF9tc2dfc2VydmVyX3RpbWVfYnlfc2Vjb25k\n", 0))) - app.skin.util.PrefUtils.getLong(0L, com.minovik.business.AppGlobals.application, str4))) >= app.skin.util.PrefUtils.getInt(com.minovik.business.AppGlobals.application, 0, str2);
            // Example: saved start 1000 s and current 1700 s give a 700 s difference, which
            // toMinutes truncates to 11. With 10 stored under str2 the request is allowed and the
            // flag cleared; with 12 it stays blocked.
            if (allowed) {
                app.skin.util.PrefUtils.putBoolean(com.minovik.business.AppGlobals.application, str3, false);
            }
        }
        return allowed;
    }
}
