/*
 * A Handler on a given looper that keeps its owner only through the weak reference k, which reads
 * null once the owner has been collected.
 */
package com.android.inputmethod.latin.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A handler that holds its owner weakly, so queued messages do not keep the owner alive. */
public class LeakGuardHandlerWrapper<T> extends Handler {
    /** The owner; cleared once it is collected. */
    public final WeakReference<T> k;

    public LeakGuardHandlerWrapper(T owner, Looper looper) {
        super(looper);
        this.k = new WeakReference<>(owner);
    }
}
