/*
 * Touch handler for the drag handle that resizes the keyboard. Down records the start y in the
 * resizer and hides its buttons. Move, up and cancel turn the vertical travel into a requested
 * frame height, let KeyboardHeight adjust it, and size the frame to the resulting total. They then
 * shift the panel's top margin by the change and reload the input view. Up and cancel also clear
 * the start y, show the buttons and clear suggestion bars. Every event is consumed.
 */
package app.skin.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.tasks.AppContext;

public final class KeyboardResizeTouchListener implements View.OnTouchListener {
    public final KeyboardResizer resizer;
    /**
     * Smallest height change, in pixels, that is acted on; smaller travel leaves the layout
     * untouched.
     */
    public final int minMoveDistance;
    public final Context context;

    public KeyboardResizeTouchListener(KeyboardResizer keyboardResizer, int minMoveDistance, Context context) {
        this.resizer = keyboardResizer;
        this.minMoveDistance = minMoveDistance;
        this.context = context;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking with 255 keeps the action code and drops the pointer index; 0, 1, 2 and 3 are
        // MotionEvent's DOWN, UP, MOVE and CANCEL.
        switch (motionEvent.getAction() & 255) {
            case 0:
                this.resizer.touchStartY = (int) motionEvent.getY();
                if (this.resizer.buttonLayout != null) {
                    this.resizer.buttonLayout.setVisibility(View.INVISIBLE);
                }
                return true;
            case 1:
            case 3: {
                // Dragging up lowers y and gives a positive difference: starting at y 300 and
                // releasing at 260 gives 40, so a frame of 800 requests 840.
                int y = this.resizer.touchStartY - ((int) motionEvent.getY());
                InputViewSwitcher switcher = InputViewSwitcher.INSTANCE;
                // All of the release handling, including showing the buttons again, runs only when
                // latinIme is set.
                if (switcher.latinIme != null) {
                    if (this.resizer.layout != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.resizer.layout.getLayoutParams();
                        int height = layoutParams.height;
                        int newHeight = y + height;
                        // height - newHeight is just -y, so this compares the finger travel with
                        // minMoveDistance.
                        if (Math.abs(height - newHeight) >= this.minMoveDistance) {
                            KeyboardHeight.adjustInputHeight(newHeight, this.context);
                            KeyboardHeight.setWidthOverride(KeyboardHeight.getWidthForMode(this.context));
                            int total = KeyboardHeight.getKeyboardTotalHeight(AppContext.get());
                            // delta is how far the frame grew: from 800 to 840 gives 40, and the
                            // panel's top margin then drops by 40, say from 100 to 60.
                            int delta = total - layoutParams.height;
                            layoutParams.height = total;
                            this.resizer.layout.setLayoutParams(layoutParams);
                            if (this.resizer.contentView != null) {
                                ViewGroup.LayoutParams lp = this.resizer.contentView.getLayoutParams();
                                if (lp instanceof ViewGroup.MarginLayoutParams) {
                                    ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
                                    marginLp.topMargin -= delta;
                                    this.resizer.contentView.setLayoutParams(marginLp);
                                }
                            }
                            switcher.latinIme.reloadInputView();
                        }
                    }
                    // Zero marks that no drag is in progress; the next down event sets it again.
                    this.resizer.touchStartY = 0;
                    if (this.resizer.buttonLayout != null) {
                        this.resizer.buttonLayout.setVisibility(View.VISIBLE);
                    }
                    switcher.clearSuggestionBars(true);
                }
                return true;
            }
            case 2:
                if (this.resizer.layout != null) {
                    // Same computation as on release, but travel below minMoveDistance returns
                    // early with no reload.
                    int y = this.resizer.touchStartY - ((int) motionEvent.getY());
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.resizer.layout.getLayoutParams();
                    int height = layoutParams2.height;
                    int i11 = y + height;
                    if (Math.abs(height - i11) < this.minMoveDistance) {
                        return true;
                    }
                    KeyboardHeight.adjustInputHeight(i11, this.context);
                    KeyboardHeight.setWidthOverride(KeyboardHeight.getWidthForMode(this.context));
                    int total = KeyboardHeight.getKeyboardTotalHeight(AppContext.get());
                    int i12 = total - layoutParams2.height;
                    layoutParams2.height = total;
                    this.resizer.layout.setLayoutParams(layoutParams2);
                    if (this.resizer.contentView != null) {
                        ViewGroup.LayoutParams layoutParams3 = this.resizer.contentView.getLayoutParams();
                        if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams3;
                            marginLayoutParams.topMargin -= i12;
                            this.resizer.contentView.setLayoutParams(marginLayoutParams);
                        }
                    }
                    InputViewSwitcher.INSTANCE.latinIme.reloadInputView();
                    return true;
                }
                return true;
            // Other actions, such as secondary pointer down or up, are consumed and ignored.
            default:
                return true;
        }
    }
}
