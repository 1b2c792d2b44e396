/*
 * Sends the in-package dictionary install broadcast for the current language, with type "1" and
 * from set to false. It is sent when the main file is ready, or when both the validity check and
 * the mini file pass. Otherwise nothing is sent.
 */
package com.brirevel.kb.dictionary.manager;

import android.content.Intent;

import core.ContextProvider;

public final class DictionaryInstallBroadcastTask implements Runnable {
    public final boolean mainReady;
    public final boolean validReady;
    public final boolean miniReady;

    public DictionaryInstallBroadcastTask(boolean mainReady, boolean validReady, boolean miniReady) {
        this.mainReady = mainReady;
        this.validReady = validReady;
        this.miniReady = miniReady;
    }

    @Override
    public final void run() {
        Intent i = new Intent("com.brirevel.kb.inputmethod.dictionary.DictionaryInstallReceiver");
        // Setting the package limits delivery to receivers inside this app.
        i.setPackage(ContextProvider.get().getPackageName());
        i.putExtra("extra_lang", DictionaryUtils.getCurrentLang());
        i.putExtra("extra_type", "1");
        i.putExtra("extra_from", false);

        if (mainReady) {
            ContextProvider.get().sendBroadcast(i);
        } else if (validReady && miniReady) {
            ContextProvider.get().sendBroadcast(i);
        }
    }
}
