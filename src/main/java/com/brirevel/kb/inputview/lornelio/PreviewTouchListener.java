/*
 * Moves typing focus back to the search field when a touch starts on the preview list.
 */
package com.brirevel.kb.inputview.lornelio;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the preview list keeps the typing in the search field; the list still gets the touch. */
public final class PreviewTouchListener implements View.OnTouchListener {
    public final LorneLioPreviewPage page;

    public PreviewTouchListener(LorneLioPreviewPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // This acts only on ACTION_DOWN, and only when the field can take focus and does not have
        // it. Returning false leaves the touch to the list for scrolling and taps.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && page.searchEditText != null
                && page.searchEditText.isFocusable() && !page.searchEditText.isFocused()) {
            page.searchEditText.requestFocus();
        }
        return false;
    }
}
