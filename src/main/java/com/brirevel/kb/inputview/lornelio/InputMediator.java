/*
 * Handles a tap on a recommended emoji chip by committing the chip's emoji through the app's
 * keyboard listener.
 */
package com.brirevel.kb.inputview.lornelio;

import android.view.View;

import app.keyboard.layout.KeyboardListener;

import env.AppUtils;

import recommend.EmojiItem;

/** A tapped recommended emoji above the search results: its text (without the '|' separators) goes into the field. */
public final class InputMediator implements View.OnClickListener {
    public final LorneLioResultsView view;
    public final LorneLioResultsView.EmojiItemHolder holder;
    public final EmojiItem item;

    public InputMediator(LorneLioResultsView view, LorneLioResultsView.EmojiItemHolder holder, EmojiItem item) {
        this.view = view;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View clicked) {
        KeyboardListener listener = AppUtils.getKeyboardListener();
        if (listener != null) {
            // Every '|' is removed, so content "a|b" is committed as "ab"; content must be
            // non-null. When there is no keyboard listener, the tap does nothing.
            listener.commitText(item.content.replace("|", ""), false, true);
        }
    }
}
