/*
 * Shows the setup guide's hint for a step as a long toast that names the app, keeping at most one
 * hint on screen. Steps arrive through showStep, either directly or through SkinStepTask runnables
 * posted to handler. dismiss drops both the pending runnables and the current toast.
 */
package com.brirevel.kb.skins.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brirevel.kb.R;

/**
 * Hints shown over the system screens the guide opens: step 2 over the input-method picker, steps 3
 * and 4 over the input-method settings list (4 for models whose list needs a confirmation too).
 * The hint is a toast, so it shows above the other app's window.
 */
public final class SkinHelper {
    public final Activity activity;
    /** Delayed steps are posted here; dismiss removes them. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Toast toast;

    public SkinHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Steps other than 2, 3 and 4 return before anything changes, leaving any hint already shown
     * in place.
     */
    public void showStep(int step) {
        int resId;
        switch (step) {
            case 2:
                resId = R.string.guide_hint_select_keyboard;
                break;
            case 3:
                resId = R.string.guide_hint_enable_keyboard;
                break;
            case 4:
                resId = R.string.guide_hint_enable_keyboard_confirm;
                break;
            default:
                return;
        }
        // The previous hint is cancelled first so toasts do not queue up behind one another.
        dismissToast();
        // Built on the application context rather than the activity. The hint text takes the app
        // name as its format argument.
        toast = Toast.makeText(activity.getApplicationContext(),
                activity.getString(resId, activity.getString(R.string.app_name)), Toast.LENGTH_LONG);
        toast.show();
    }

    /** Removes pending steps and hides the hint shown. */
    public void dismiss() {
        // A null token removes every pending runnable and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        dismissToast();
    }

    private void dismissToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
