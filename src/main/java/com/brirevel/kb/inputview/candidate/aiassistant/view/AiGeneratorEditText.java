/*
 * A prompt field that the keyboard itself can type into. activate restarts the IME's input on a
 * TextViewInputWrapper around this view with the Done action, so key presses land here rather than
 * in the host app. setCursorColor swaps in a thin coloured cursor drawable on Android 10 and
 * later.
 */
package com.brirevel.kb.inputview.candidate.aiassistant.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.convenient.gif.TextViewInputWrapper;

import app.keyboard.ui2.InputViewSwitcher;
import app.tracking.DisplayMetricsHelper;

/** The generator's prompt field, inside the keyboard: once activated the keys type into it. */
public class AiGeneratorEditText extends EditText {
    public AiGeneratorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A 2dp wide cursor in the color (from Android 10; older versions keep theirs). */
    public void setCursorColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            // A height of 0 leaves the cursor height to the text view's line height; only the 2dp
            // width is fixed.
            cursor.setSize(DisplayMetricsHelper.dpToPx(getContext(), 2f), 0);
            setTextCursorDrawable(cursor);
        }
    }

    /** Makes the keyboard type into this field instead of the host editor. */
    public void activate() {
        // Null when no keyboard service is held by the switcher; activation then silently does
        // nothing.
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (ime != null) {
            ime.restartInputWithMode(new TextViewInputWrapper(this), EditorInfo.IME_ACTION_DONE);
        }
    }
}
