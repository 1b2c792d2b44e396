/*
 * Plain holder of the button list, its floating indicator and two pixel measures;
 * FloatScrollCallback holds a reference to it.
 */
package com.brirevel.kb.skins.customskin.adapter;

import android.widget.ImageView;

import com.brirevel.kb.widget.FloatNestRecyclerView;

/**
 * The custom-skin button list: its list view, and the selection indicator that floats over the
 * items (placed at indicatorOffset px, over items itemHeight px tall).
 */
public class CustomSkinButtonAdapter {
    public FloatNestRecyclerView recyclerView;
    public ImageView indicatorView;
    public int indicatorOffset;
    public int itemHeight;
}
