/*
 * Function0 that reads one boolean preference through PrefUtils, using the owning view's context
 * each time it is invoked.
 */
package app.ixrovio;

import android.util.Base64;

import app.skin.util.PrefUtils;

/**
 * Lazily reads a boolean preference using the owning view's context.
 */
public final class SettingSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final IxroVioSugView sugView;

    public SettingSupplier(IxroVioSugView sugView) {
        super(0);
        this.sugView = sugView;
    }

    @Override
    public final Object invoke() {
        // The key is Base64-decoded with default flags on every call, and false is returned when
        // the preference is unset.
        return PrefUtils.getBoolean(sugView.context, new String(Base64.decode("a0VZX0dQX0RJUkVDVF9SRUFDSF9QUkVGSVhfUkVQT1JU\n", 0)), false);
    }
}
