package com.brirevel.kb.inputview.convenient.gif;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import action.KeyboardActionHandler;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.convenient.gif.data.GifLocalEntry;

import share.ShareListener;

/**
 * Sends a picked GIF into the field through the keyboard's action handler: the GIF's link is
 * committed, which the field's app turns into the GIF. The listener hears whether it went out
 * (on failure with the field's package).
 */
public final class GifLoader {
    public final KeyboardActionHandler session;
    public final Object owner;
    public final ShareListener listener;
    /** Whether the picked GIF is previewed in the panel while it is sent. */
    public final boolean openPreview;
    /** The time limit callers give a load; the link is committed at once, so nothing waits on it. */
    public long timeoutMs;

    public GifLoader(KeyboardActionHandler session, Object owner, ShareListener listener, boolean openPreview) {
        this.session = session;
        this.owner = owner;
        this.listener = listener;
        this.openPreview = openPreview;
    }

    /** Sends the GIF picked at the position; gives the entry that is being sent. */
    public GifLocalEntry load(GifBean bean, int position) {
        GifLocalEntry entry = new GifLocalEntry(bean, position);
        KeyboardActionHandler handler = session;
        LatinIME ime = InputViewSwitcher.INSTANCE.latinIme;
        if (handler == null && ime != null) {
            handler = ime.inputMediator.listener;
        }
        if (handler == null || TextUtils.isEmpty(bean.url)) {
            EditorInfo info = ime != null ? ime.getCurrentInputEditorInfo() : null;
            listener.onShareFailed(info != null ? info.packageName : null);
            return entry;
        }
        handler.commitText(bean.url, false, true);
        listener.onShareStarted();
        return entry;
    }
}
