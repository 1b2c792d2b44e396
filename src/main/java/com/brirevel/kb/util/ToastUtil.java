/*
 * A lazily created singleton sends every show call into showText. showText moves to the main
 * thread, cancels the previous toast, builds a platform toast and records it in the toast field.
 * The anchor and center options only change the toast's gravity and offset.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.tasks.AppContext;

/**
 * Shows toasts with the application context, always on the main thread. A new toast cancels the
 * one shown before, so fast repeats do not queue up.
 *
 * <p>Two argument orders exist: {@code show(resId, duration)} and {@code show(duration, text)}.
 */
public class ToastUtil {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ToastUtil sInstance;

    /** The running IME service, set by the service while it lives; null otherwise. */
    public InputMethodService ime;
    /** The toast shown last. */
    public Toast toast;
    /** The last toast when it is a {@link CustomToast}. */
    public CustomToast customToast;

    protected ToastUtil() {
    }

    public static ToastUtil getInstance() {
        if (sInstance == null) {
            synchronized (ToastUtil.class) {
                if (sInstance == null) {
                    sInstance = new ToastUtil();
                }
            }
        }
        return sInstance;
    }

    public Toast getToast() {
        return toast;
    }

    public void show(int resId, int duration) {
        showText(null, resId, duration, null, false);
    }

    public void show(int duration, String text) {
        showText(text, 0, duration, null, false);
    }

    /** Shows the toast just above the anchor view, or in the default place when it is null. */
    public void show(View anchor, CharSequence text, int duration) {
        showText(text, 0, duration, anchor, false);
    }

    /** For full-screen pages: the toast sits in the middle of the screen. */
    public void showFullScreenToast(int resId, int duration) {
        showText(null, resId, duration, null, true);
    }

    private void showText(final CharSequence text, final int resId, final int duration,
            final View anchor, final boolean center) {
        MainThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.getInstance();
                // Text wins when it is given; otherwise resId is looked up as a string resource.
                CharSequence message = text != null ? text : context.getText(resId);
                // The old toast is cancelled before the next one is made, so at most one toast
                // from here is on screen.
                if (toast != null) {
                    toast.cancel();
                }
                Toast next = Toast.makeText(context, message, duration);
                if (anchor != null) {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
                    // The y offset is measured up from the bottom: with a 2400 px screen and the
                    // anchor's top at 1800 px, the toast sits 600 px up, just above the anchor.
                    next.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, screenHeight - location[1]);
                } else if (center) {
                    // Gravity is set only on these two paths; with neither an anchor nor center,
                    // the platform's default placement stays.
                    next.setGravity(Gravity.CENTER, 0, 0);
                }
                toast = next;
                // The new toast is a plain one, so any earlier CustomToast reference is dropped.
                customToast = null;
                next.show();
            }
        });
    }
}
