/*
 * Keeps at most one ContentObserver on the system user dictionary. setEnabled registers it on the
 * first enable, and unregisters and drops it on disable; repeated calls in the same direction
 * change nothing.
 */
package app.keyboard.dictionary;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.UserDictionary;

import app.keyboard.ui2.InputViewSwitcher;
import app.tasks.AppContext;

import com.brirevel.kb.LatinIME;

/**
 * Watches the system user dictionary while enabled: a change has the keyboard reopen its
 * dictionaries, so added or removed words take effect.
 */
public final class UserDictionaryObserverHolder {
    /**
     * Non-null exactly while registered; read and written only inside the synchronized setEnabled.
     */
    private static ContentObserver observer;

    private UserDictionaryObserverHolder() {
    }

    public static synchronized void setEnabled(boolean enabled) {
        if (enabled && observer == null) {
            // The main-looper Handler makes onChange run on the main thread.
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
                    if (ime != null) {
                        ime.handler.sendEmptyMessage(LatinIME.MSG_REOPEN_DICTIONARIES);
                    }
                }
            };
            // Passing true also reports changes to single-word URIs under the words table.
            AppContext.getInstance().getContentResolver().registerContentObserver(UserDictionary.Words.CONTENT_URI, true, observer);
        } else if (!enabled && observer != null) {
            AppContext.getInstance().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
