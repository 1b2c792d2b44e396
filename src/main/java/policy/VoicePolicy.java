/*
 * Two static checks on the keyboard service. One compares a package name with the app's own
 * package name; the other follows the service's window down to its layout token.
 */
package policy;

import android.text.TextUtils;

import com.brirevel.kb.LatinIME;

import app.tasks.AppContext;

/** Where voice typing may start, and whether the keyboard may hand over to the voice method. */
public final class VoicePolicy {
    /** The keyboard's own screens do not start voice typing. */
    public static boolean isBlockedPackage(String packageName) {
        // TextUtils.equals gives false for a null name against the app's package name, so a null
        // packageName is not blocked.
        return TextUtils.equals(packageName, AppContext.getContext().getPackageName());
    }

    /** The switch identifies the keyboard by its window token, so it needs a shown window. */
    public static boolean canSwitchInputMethod(LatinIME latinIME) {
        // Each step is null-checked in order, so a keyboard whose dialog or window does not exist
        // yet answers false instead of throwing.
        return latinIME.getWindow() != null && latinIME.getWindow().getWindow() != null
                && latinIME.getWindow().getWindow().getAttributes().token != null;
    }
}
