package com.brirevel.kb.inputview.convenient;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/** The keyboard's convenient panel (emoji, stickers): its pages sit in viewPager. */
public class ConvenientLayout extends FrameLayout {
    public ViewPager viewPager;

    public ConvenientLayout(Context context) {
        super(context);
    }
}
