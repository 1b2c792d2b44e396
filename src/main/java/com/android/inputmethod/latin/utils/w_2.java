package com.android.inputmethod.latin.utils;

import android.util.Log;

import java.util.concurrent.Callable;

/** Logs the skin rows of an alphabet keyboard (JSON) when the y_2.d debug switch is on. */
public final class w_2 implements Callable<Void> {
    public final String json;

    public w_2(String json) {
        this.json = json;
    }

    @Override
    public Void call() {
        Log.d("SkinLayout", json);
        return null;
    }
}
