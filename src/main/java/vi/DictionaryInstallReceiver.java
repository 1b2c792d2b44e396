/*
 * Reacts to a dictionary-installed broadcast by asking the mediator it was given to reload
 * dictionaries, filtered by the language named in the intent.
 */
package vi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import language.EmotionConfigUtil;
import ui.InputMediator;

/**
 * Told (by DictionaryInstallBroadcastTask) that a dictionary was installed; when it is the current
 * language's, the IME's dictionaries are loaded again so the new one is used.
 */
public final class DictionaryInstallReceiver extends BroadcastReceiver {
    public final InputMediator mediator;

    public DictionaryInstallReceiver(InputMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String language = intent.getStringExtra("extra_lang");
        // A missing or empty extra_lang also triggers the reload, as though the broadcast
        // concerned the current language. A broadcast naming another language is ignored.
        if (TextUtils.isEmpty(language) || TextUtils.equals(language, EmotionConfigUtil.getCurrentLanguageName())) {
            this.mediator.reloadDictionary();
        }
    }
}
