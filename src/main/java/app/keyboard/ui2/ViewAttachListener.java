/*
 * Each time the view attaches to a window, queues message 635 on the IME settings handler with a
 * 100 ms delay, unless one is already waiting. Detaching does nothing.
 */
package app.keyboard.ui2;

import android.os.Handler;
import android.view.View;

import com.brirevel.kb.LatinIME;

import app.dialog2.MessageHandlerHub;

/**
 * View附加到窗口时延迟发送635消息
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    public final InputViewSwitcher controller;

    public ViewAttachListener(InputViewSwitcher controller) {
        this.controller = controller;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        LatinIME latinIME = controller.latinIme;
        if (null == latinIME) {
            return;
        }
        MessageHandlerHub messageHandlerHub = latinIME.imeSettings;
        if (messageHandlerHub != null) {
            Handler handler = messageHandlerHub.handler;
            // The hasMessages check stops repeated attaches within 100 ms from queuing more than
            // one message.
            if (handler != null && !handler.hasMessages(635)) {
                handler.sendEmptyMessageDelayed(635, 100L);
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {}
}
