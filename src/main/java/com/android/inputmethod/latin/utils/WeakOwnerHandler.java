/*
 * Binds a Handler to the given looper and keeps a weak reference to its owner in the owner field,
 * which reads null once the owner has been collected.
 */
package com.android.inputmethod.latin.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly, so pending messages do not keep the owner alive.
 * Subclasses read the owner through owner.get() and do nothing once it is gone.
 */
public class WeakOwnerHandler<T> extends Handler {
    public final WeakReference<T> owner;

    public WeakOwnerHandler(T owner, Looper looper) {
        super(looper);
        this.owner = new WeakReference<>(owner);
    }
}
