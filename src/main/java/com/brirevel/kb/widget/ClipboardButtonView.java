/*
 * A button layout holding an icon and a label that tints both with one pressed/normal colour pair,
 * passes its pressed state down to both, and shrinks the label for one locale. onFinishInflate
 * must run before any other method, because it binds icon and text to the first and second child.
 * The setters and setPressed use those fields directly.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevel.kb.R;

import drawable.TintedDrawable;


import java.util.Locale;

public class ClipboardButtonView extends LinearLayout {
    public ImageView icon;
    public TextView text;

    public ClipboardButtonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setText4TextView(String t) {
        text.setText(t);
    }

    public void setTextColor4TextView(ColorStateList color) {
        text.setTextColor(color);
    }

    public final void setIconAndTextColors(Drawable d, int normalColor, int pressedColor) {
        // The pressed state set comes first because a ColorStateList returns the first entry whose
        // states match. The empty set matches every state, so it is the fallback: pressed gives
        // pressedColor, anything else gives normalColor.
        ColorStateList colors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{pressedColor, normalColor});
        TintedDrawable bitmapDrawable = new TintedDrawable(d, colors);
        text.setTextColor(colors);
        icon.setImageDrawable(bitmapDrawable);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The layout must put the ImageView at index 0 and the TextView at index 1, or these casts
        // throw.
        icon = (ImageView) getChildAt(0);
        text = (TextView) getChildAt(1);
        Context context = getContext();
        Locale locale = null;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                // LocaleList and Configuration.getLocales exist only from API 24; older releases
                // expose a single locale field instead.
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleList locales = resources.getConfiguration().getLocales();
                    if (!locales.isEmpty()) {
                        locale = locales.get(0);
                    }
                } else {
                    locale = resources.getConfiguration().locale;
                }
            }
        }
        // When the language code of the first configured locale is "ml", the label takes the small
        // text size and top margin from resources. getDimension returns pixels, hence
        // COMPLEX_UNIT_PX.
        if (locale != null && TextUtils.equals(locale.getLanguage(), "ml")) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_clipboard_select_btn_text_size_small));
            LayoutParams layoutParams = (LayoutParams) text.getLayoutParams();
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dimen_clipboard_text_margin_top_small);
            text.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Passing the state down lets the children's own state lists, such as the tint built in
        // setIconAndTextColors, switch to the pressed colour together with the button.
        icon.setPressed(pressed);
        text.setPressed(pressed);
    }

    public ClipboardButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }
}
