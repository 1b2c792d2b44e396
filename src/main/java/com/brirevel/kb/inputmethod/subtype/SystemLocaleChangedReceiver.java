/*
 * Listens for the system locale-change broadcast and ignores every other action. When this
 * keyboard is either not enabled or not the selected input method, it refreshes the language list
 * and saves the new default locale string under the key_system_locale preference.
 */
package com.brirevel.kb.inputmethod.subtype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.utils.ImeStatus;
import com.brirevel.kb.util.DebugFlags;

import java.util.Locale;
import java.util.Objects;

import app.tasks.AppContext;

import app.skin.util.PrefUtils;

import language.EmotionConfigUtil;

public class SystemLocaleChangedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (DebugFlags.DEBUG) {
            intent.getAction();
        }

        if (!intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            return;
        }

        if (DebugFlags.DEBUG) {
            Objects.toString(Locale.getDefault());
        }

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks must pass to skip the work; if the keyboard is enabled and selected, this
        // receiver neither refreshes languages nor stores the locale.
        if (!ImeStatus.isImeEnabled(context, inputMethodManager) || !ImeStatus.isImeSelected(context, inputMethodManager)) {
            EmotionConfigUtil.refreshLanguages();
            PrefUtils.putString(AppContext.getContext(), "key_system_locale", Locale.getDefault().toString());
        }
    }
}
