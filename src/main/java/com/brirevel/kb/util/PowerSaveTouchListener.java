/*
 * Touch handler for the power-save check button. Down shows the pressed look and cancel restores
 * the normal look. Up counts a statistic and opens the system battery-optimization settings, then
 * after 500 ms StartSettingsRunnable reopens PowerSaveActivity. When no activity handles that
 * settings action, a toast is shown instead, the full-screen variant when fullScreen is set.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;

public final class PowerSaveTouchListener implements View.OnTouchListener {
    /**
     * Package-private so StartSettingsRunnable can read it when it fires.
     */
    final Context context;
    private final boolean fullScreen;

    public PowerSaveTouchListener(Context context, boolean fullScreen) {
        super();
        this.context = context;
        this.fullScreen = fullScreen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Button button = (Button) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ViewUtils.setPressedState(button);
                break;
            }

            // The up branch does not restore the normal button state; only cancel does.
            case MotionEvent.ACTION_UP: {
                CountStatistics.count(100325, null);

                Intent intent2 = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                // NEW_TASK lets startActivity work from a Context that is not an Activity.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checking resolveActivity first avoids an ActivityNotFoundException on devices
                // without this settings screen.
                if (intent2.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent2);
                    // A Handler built this way posts to the current thread's Looper, so the
                    // runnable runs on the thread handling the touch.
                    Handler handler = new Handler();
                    // brings the power save page back shortly after the settings screen opens
                    handler.postDelayed(new StartSettingsRunnable(this), 500);
                } else {
                    if (fullScreen) {
                        ToastUtil.getInstance().showFullScreenToast(R.string.toast_enable_inputmethod, 0);
                    } else {
                        ToastUtil.getInstance().show(R.string.toast_enable_inputmethod, 0);
                    }
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                ViewUtils.setNormalState(button);
                break;
            }

        }

        // Returning false leaves the event unconsumed, so the view's own handling still receives
        // it.
        return false;
    }
}
