/*
 * Unlike the handler classes that take a looper, this one always runs on the main looper, and it
 * keeps its owner in ownerRef.
 */
package com.android.inputmethod.latin.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A main-thread handler that holds its owner weakly, so pending messages do not keep it alive. */
public class WeakHandler<T> extends Handler {
    public final WeakReference<T> ownerRef;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(owner);
    }
}
