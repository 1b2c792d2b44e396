package com.android.inputmethod.latin.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly, so pending messages do not keep the owner alive.
 * Subclasses read the owner through k and do nothing once it is gone.
 */
public class h_2<T> extends Handler {
    public final WeakReference<T> k;

    public h_2(T owner, Looper looper) {
        super(looper);
        k = new WeakReference<>(owner);
    }
}
