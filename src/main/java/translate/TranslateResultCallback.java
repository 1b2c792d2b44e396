/*
 * Applies a finished translation to the keyboard and to its translation view. onSuccess replaces
 * the text around the cursor with the shared result, shows the source text in the result view with
 * a fade-in and, when the limit config is on, updates a per-day use count. onError hides the view.
 * Both methods are reached through the runnables that TranslateTask posts to the main thread.
 */
package translate;

import android.animation.ObjectAnimator;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.util.ToastUtil;

import datetime.CalendarUtils;

import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

import ui.KeyboardActionListener;

import v3.InputConnectionTracker;

public final class TranslateResultCallback extends TranslateState.TranslateCallback {
    public final TranslateView state;

    public TranslateResultCallback(TranslateView state) {
        this.state = state;
    }

    @Override
    public final void onError(int error) {
        // Code 2, the value TranslateFailureRunnable passes, also shows the network-error toast;
        // every code hides the view.
        if (error == 2) {
            ToastUtil.getInstance().show(R.string.network_error, 0);
        }
        state.hideView();
    }

    @Override
    public final void onSuccess(@NotNull String resultText) {
        // The text committed is TranslateState.DEFAULT's resultText; TranslateSuccessRunnable
        // passes that same field as the parameter.
        TranslateState translateState = TranslateState.DEFAULT;
        InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
        LatinIME latinIME = switcher.latinIme;
        if (latinIME != null) {
            KeyboardActionListener keyboardActionListener = latinIME.inputController.inputDispatcher;
            if (keyboardActionListener != null) {
                // Each step looks up latinIme again, and a step is skipped on its own when the IME
                // or its listener is missing.
                keyboardActionListener.onCodeInput(32, -1, -1, false);
            }
        }
        LatinIME latinIME2 = switcher.latinIme;
        if (latinIME2 != null) {
            InputConnectionTracker tracker = latinIME2.getConnectionTracker();
            if (tracker != null) {
                // The text around the cursor, which was translated, goes before the result is
                // committed in its place.
                tracker.deleteText(10000, true, 10000, 0);
            }
        }
        LatinIME ime = switcher.latinIme;
        if (ime != null) {
            KeyboardActionListener listener = ime.inputController.inputDispatcher;
            if (listener != null) {
                listener.onTextInput(0, translateState.resultText);
                listener.onCodeInput(32, -1, -1, false);
            }
        }
        state.switchMode(3);
        // The view then shows the original source text, faded in from transparent over 300 ms.
        state.resultView.setText(translateState.sourceText);
        state.resultView.setTextColor(state.resultColor);
        ObjectAnimator animator = ObjectAnimator.ofFloat(state.resultView, "alpha", 0.0f, 1.0f);
        animator.setDuration(300L);
        animator.start();
        AudioSettings.INSTANCE.getClass();
        if (AudioSettings.getLimitConfig().getEnable()) {
            // Count uses per day: restart at 1 once the last use falls on another day.
            long lastUseTime = PrefUtils.getLong(0L, AppContext.getInstance(), "key_translate_last_use_time");
            long currentTimeMillis = System.currentTimeMillis();
            // For example, a last use yesterday gives 0 + 1 = 1, while a stored count of 4 from
            // earlier today gives 5.
            int useCount = (CalendarUtils.isSameDay(lastUseTime, currentTimeMillis, TimeZone.getDefault())
                    ? PrefUtils.getInt(AppContext.getInstance(), 0, "key_translate_use_count") : 0) + 1;
            PrefUtils.putInt(AppContext.getInstance(), useCount, "key_translate_use_count");
            PrefUtils.putLong(currentTimeMillis, AppContext.getInstance(), "key_translate_last_use_time");
        }
    }
}
