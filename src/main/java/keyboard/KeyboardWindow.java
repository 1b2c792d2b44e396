/*
 * Singleton facade over InputViewSwitcher: the context and input view come from it, and every
 * overlay is placed through its placeView. Only the overlay shown by layout id is tracked in
 * overlayView. Showing a new one removes the previous one first, so at most one tracked overlay is
 * on screen.
 */
package keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brirevel.kb.util.ViewUtils;

import app.keyboard.ui2.InputViewSwitcher;

/**
 * The keyboard's window as panels over it see it: the input view, and the one overlay view shown
 * over the keyboard on the input view's dialog layer.
 */
public final class KeyboardWindow {
    public static final KeyboardWindow instance = new KeyboardWindow();

    /** The overlay shown now, or null. */
    public View overlayView;

    public Context getContext() {
        return InputViewSwitcher.INSTANCE.context;
    }

    public View getInputView() {
        return InputViewSwitcher.INSTANCE.inputView;
    }

    /** Places the view on the dialog layer at the anchor's position plus the offset. */
    public void showOverlay(View view, View anchor, int offsetX, int offsetY, boolean alignBottom) {
        // This overload does not set overlayView, so a view placed only through it is never
        // removed by dismissOverlay.
        InputViewSwitcher.INSTANCE.placeView(view, anchor, offsetX, offsetY, alignBottom);
    }

    /**
     * Inflates the layout as the overlay in place of any earlier one, as high as the input view and
     * over it.
     */
    public void showOverlay(int layoutId) {
        // Removing the earlier overlay first keeps a single tracked overlay on the dialog layer.
        dismissOverlay();
        // With a null root, the layout_ attributes of the XML root are not applied. That is why
        // layout params are set below.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        View inputView = getInputView();
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                inputView != null ? inputView.getHeight() : 0));
        // Stored before placing, so that dismissOverlay can find the view.
        overlayView = view;
        showOverlay(view, inputView, 0, 0, false);
    }

    /** Takes the overlay off the keyboard. */
    public void dismissOverlay() {
        if (overlayView != null) {
            // Detaches the view from the dialog layer. Clearing the field makes a second call do
            // nothing.
            ViewUtils.removeFromParent(overlayView);
            overlayView = null;
        }
    }
}
