/*
 * Moves the list's floatView against each scroll step and keeps it within bounds.
 */
package com.brirevel.kb.skins.customskin.adapter;

import android.view.View;

import com.brirevel.kb.widget.FloatNestRecyclerView;

/**
 * Moves the adapter's floating indicator with the list's scroll, keeping its shift between
 * -floatTop and floatBottom so it stays over the list.
 */
public final class FloatScrollCallback {
    public final CustomSkinButtonAdapter adapter;

    public FloatScrollCallback(CustomSkinButtonAdapter adapter) {
        this.adapter = adapter;
    }

    public void onScrolled(FloatNestRecyclerView list, int dy) {
        View floatView = list.floatView;
        if (floatView == null) {
            return;
        }
        // Subtracts dy so the view moves with the content. Example: translation 10 and dy 30 give
        // -20, which with floatTop 15 is clamped to -15.
        float y = floatView.getTranslationY() - dy;
        // floatBottom caps downward moves the same way, so the result always lies in [-floatTop,
        // floatBottom] when floatTop is at least -floatBottom.
        floatView.setTranslationY(Math.max(-list.floatTop, Math.min(list.floatBottom, y)));
    }
}
