/*
 * Builds a toast whose view is a TextView styled in code. create() sizes the padding and corner
 * radius from screen density, wraps the view in the toast, then routes text through the overridden
 * setText methods to that view.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast drawn with the app's own text view: white text on a rounded dark plate. Unlike a custom
 * view set on a plain Toast, its setText calls work and change that text view.
 */
public final class CustomToast extends Toast {
    private final TextView textView;

    private CustomToast(Context context, TextView textView) {
        super(context);
        this.textView = textView;
        setView(textView);
    }

    public static Toast create(Context context, CharSequence text, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        // Dp values are turned into pixels by density and then truncated: at density 2.75, 16 dp
        // gives 44 px and 10 dp gives 27 px.
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        view.setPadding(padH, padV, padH, padV);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable plate = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, so the black plate is about 80% opaque.
        plate.setColor(0xCC000000);
        plate.setCornerRadius(20 * density);
        view.setBackground(plate);
        CustomToast toast = new CustomToast(context, view);
        // This goes through the override below, so the text lands in the styled view set in the
        // constructor.
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    @Override
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void setText(int resId) {
        textView.setText(resId);
    }
}
