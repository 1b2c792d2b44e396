/*
 * Shared between the inflating threads and the caller. The view fields are volatile, so a view
 * written on a background thread can be seen by the thread that reads it, and each Thread field
 * lets the caller wait for its view.
 */
package app.keyboard.ui2;

import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.inputview.InputView;

/**
 * Hands out an input view (and its popup) inflated ahead of time on background threads. Each
 * inflated view is handed out once (InputMediator.createInputView joins the thread and clears the
 * fields); when none is ready the caller inflates INPUT_VIEW_LAYOUT itself.
 */
public final class InputViewInflateHelper {
    public static final int INPUT_VIEW_LAYOUT = R.layout.input_view;
    public static final int POPUP_LAYOUT = R.layout.input_view_popup;

    /** True once preinflation was started. */
    public volatile boolean ready;
    public volatile InputView inputView;
    public Thread inputViewThread;
    public volatile View popupView;
    public Thread popupThread;
}
