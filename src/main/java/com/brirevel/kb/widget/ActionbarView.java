/*
 * Builds a horizontal bar entirely in code, with a square back icon on the left, a title that
 * takes the leftover width, and a text menu item on the right. The menu item stays hidden until
 * setMenuItem gives it non-empty text. All three children are public fields sized from the
 * AppCompat default action-bar height, so callers can style them directly. The setters only
 * forward to those children.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar at the top of the settings screens: a back button, the screen title and an optional
 * text menu item on the right. It builds its own children, so it can be created in code or named
 * in a layout.
 */
public class ActionbarView extends LinearLayout {
    public final ImageView backView;
    public final TextView titleView;
    public final TextView menuView;

    public ActionbarView(Context context) {
        this(context, null);
    }

    public ActionbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This one height sets several sizes: the bar's minimum height, the back button's square
        // size, the menu item's height and, through padding, the menu item's side spacing.
        int height = getResources().getDimensionPixelSize(
                androidx.appcompat.R.dimen.abc_action_bar_default_height_material);
        setMinimumHeight(height);

        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        addView(backView, new LayoutParams(height, height));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        // Width 0 with weight 1 makes the title fill whatever the back button and menu leave. A
        // long title is then cut on its single line instead of pushing the menu out of the bar.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        menuView = new TextView(context);
        menuView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        menuView.setGravity(Gravity.CENTER);
        // Side padding is a quarter of the bar height, so a 56px bar gives 14px on each side of
        // the menu text.
        int padding = height / 4;
        menuView.setPadding(padding, 0, padding, 0);
        // Hidden until a menu item is set.
        menuView.setVisibility(View.GONE);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** A resource id of 0 leaves the back button without an icon. */
    public void setBackIcon(int resId) {
        backView.setImageResource(resId);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /** Shows the menu item with the given text; null or empty text hides it. */
    public void setMenuItem(String text) {
        menuView.setText(text);
        menuView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setMenuClickListener(View.OnClickListener listener) {
        menuView.setOnClickListener(listener);
    }

    /** A disabled menu item is drawn faded and ignores taps. */
    public void setMenuEnable(boolean enabled) {
        menuView.setEnabled(enabled);
        // Alpha 0.4 gives the faded look, while setEnabled(false) is what stops the taps; the two
        // are always set together.
        menuView.setAlpha(enabled ? 1f : 0.4f);
    }
}
