/*
 * Holds a JSON string and, when called, writes it to the debug log under the SkinLayout tag; its
 * result is always null.
 */
package com.android.inputmethod.latin.utils;

import android.util.Log;

import java.util.concurrent.Callable;

/** Logs the skin rows of an alphabet keyboard (JSON) when the KeySkinUtils.logLayouts debug switch is on. */
public final class SkinLayoutLogTask implements Callable<Void> {
    public final String json;

    public SkinLayoutLogTask(String json) {
        this.json = json;
    }

    @Override
    public Void call() {
        Log.d("SkinLayout", json);
        return null;
    }
}
