/*
 * Turns raw MotionEvents into per-pointer calls on the TouchStateTracker, in keyboard coordinates.
 * The trackers call back with onKeyPressed for what to draw, and with dispatchCode and
 * onKeyReleased for what to send. A gesture whose first touch finds no key on a
 * handwriting-enabled layout goes whole to the handwriting view instead. Key previews wait on a
 * posted Runnable and on PreviewFlags.previewPending, which KeyboardView.onDraw checks.
 */
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirevel.kb.inputview.handwrite.HandWriteView;

import app.keyboard.layout.KeyboardLayout;
import app.keyboard.layout.KeyboardSwitcher;
import keyboard.preview.PreviewFlags;
import keyboard.preview.TouchStateTracker;
import theme.ConfigItem;
import theme.ThemeManager;
import ui.KeyboardActionListener;

/**
 * The keyboard the user types on. Touches go to one PointerTracker per finger; a key released
 * under its finger sends its code to the action listener as onCodeInput(code, x, y, repeat),
 * with x and y in keyboard coordinates, then onReleaseKey(code, false). The keyboard switcher,
 * when one is attached, then follows shift and symbol keys.
 */
public class MainKeyboardView extends KeyboardView {
    public final TouchStateTracker touchStateTracker = new TouchStateTracker(this);
    public KeyboardActionListener keyboardActionListener;
    public KeyboardSwitcher keyboardSwitcher;
    public HandWriteView handWriteView;
    /** Whether touches off the keys of a handwriting layout go to the handwriting view. */
    public boolean canHandleHandWrite;
    public boolean needHandleEditorUnspecified;
    public View keyboardViewParent;
    /** Whether the language's main dictionary is loaded; gesture typing would need it. */
    public boolean mainDictionaryAvailable;
    public int previewDelay;
    public int previewStyle;
    private boolean handWriteTouch;
    /**
     * Clears the pending flag when the delay ends; the redraw then previews whichever key is
     * pressed by that time.
     */
    private final Runnable showPendingPreview = new Runnable() {
        @Override
        public void run() {
            PreviewFlags.previewPending = false;
            invalidate();
        }
    };

    public MainKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        keyboardActionListener = listener;
    }

    public void setHandWriteView(HandWriteView handWriteView) {
        this.handWriteView = handWriteView;
    }

    public void setCanHandleHandWrite(boolean canHandleHandWrite) {
        this.canHandleHandWrite = canHandleHandWrite;
    }

    public void setNeedHandleEditorUnspecified(boolean needHandleEditorUnspecified) {
        this.needHandleEditorUnspecified = needHandleEditorUnspecified;
    }

    public void setKeyboardViewParent(View parent) {
        keyboardViewParent = parent;
    }

    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        if (enabled) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    public void setMainDictionaryAvailability(boolean available) {
        mainDictionaryAvailable = available;
    }

    /** Key previews on or off, shown after delay ms. The style is kept; one look is drawn. */
    public void updateKeyPreviewState(boolean enabled, int delay, int style) {
        previewEnabled = enabled;
        previewDelay = delay;
        previewStyle = style;
    }

    @Override
    public void setKeyboard(KeyboardLayout keyboard) {
        // This runs before the base class swaps layouts, while the trackers' keys still belong to
        // the current one.
        touchStateTracker.cancelAll();
        super.setKeyboard(keyboard);
        ConfigItem config = ThemeManager.getInstance().currentTheme;
        if (config != null) {
            // The theme is bound after super.setKeyboard has set the base sizes it scales from.
            // With no current theme, the layout's own sizes stay.
            keyboard.applyStyle(config, keyboardStyle);
        }
    }

    /** Binds the theme onto the keys and redraws. */
    public void onThemeChanged(ConfigItem config) {
        if (keyboard != null && config != null) {
            keyboard.applyStyle(config, keyboardStyle);
        }
        invalidate();
    }

    /** Re-applies the current theme, e.g. after the key text size changed, and redraws. */
    public void refreshKeys() {
        onThemeChanged(ThemeManager.getInstance().currentTheme);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyboard == null) {
            return false;
        }
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        if (action == MotionEvent.ACTION_DOWN) {
            // This is decided once per gesture, at ACTION_DOWN, from the first pointer. detectKey
            // returns null only outside the keyboard's bounds or when the layout has no non-spacer
            // key.
            handWriteTouch = canHandleHandWrite && handWriteView != null && keyboard.handwriteEnabled
                    && touchStateTracker.get(event.getPointerId(0)).detectKey(keyX(event, 0), keyY(event, 0)) == null;
        }
        if (handWriteTouch) {
            // The event goes on unchanged, in this view's coordinates, and so does every later
            // event of the gesture, extra pointers included.
            handWriteView.dispatchTouchEvent(event);
            return true;
        }
        long time = event.getEventTime();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touchStateTracker.get(event.getPointerId(index)).onDown(keyX(event, index), keyY(event, index), time);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move event carries all pointers, so each tracker gets its own pointer's
                // position; down and up concern only the pointer at the action index.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    touchStateTracker.get(event.getPointerId(i)).onMove(keyX(event, i), keyY(event, i), time);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchStateTracker.get(event.getPointerId(index)).onUp(keyX(event, index), keyY(event, index), time);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends tracking for every pointer at once rather than releasing one.
                touchStateTracker.cancelAll();
                break;
            default:
                break;
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    private int keyX(MotionEvent event, int index) {
        // Subtracting the padding matches the canvas translation in onDraw; the cast drops the
        // fractional part of the touch position.
        return (int) event.getX(index) - getPaddingLeft();
    }

    private int keyY(MotionEvent event, int index) {
        return (int) event.getY(index) - getPaddingTop();
    }

    /** Draws the key pressed (null: none is), its preview after the preview delay. */
    public void onKeyPressed(Key key) {
        removeCallbacks(showPendingPreview);
        PreviewFlags.previewPending = false;
        // Only a newly pressed key with a positive delay is deferred. A repeat of the same key, a
        // release (null) or a zero delay clears any pending preview, so it draws at once.
        if (key != null && previewEnabled && previewDelay > 0 && key != pressedKey) {
            PreviewFlags.previewPending = true;
            postDelayed(showPendingPreview, previewDelay);
        }
        pressedKey = key;
        invalidate();
    }

    /** Takes down what shows over the keys: the pressed key's preview, shown or pending. */
    public void closeAllPopups() {
        removeCallbacks(showPendingPreview);
        PreviewFlags.previewPending = false;
        pressedKey = null;
        invalidate();
    }

    public void onKeyReleased(Key key) {
        if (keyboardActionListener != null) {
            keyboardActionListener.onReleaseKey(key.getCode(), false);
        }
    }

    /** Sends a key's code to the listener, then lets the switcher follow shift and symbols. */
    public void dispatchCode(Key key, int code, int x, int y, boolean isKeyRepeat) {
        // The Spacer code sends nothing to either receiver.
        if (code == -15) {
            return;
        }
        if (keyboardActionListener != null) {
            // x and y are the tracker's last detected position, in keyboard coordinates.
            keyboardActionListener.onCodeInput(code, x, y, isKeyRepeat);
        }
        if (keyboardSwitcher != null) {
            // The switcher sees the code only after the listener has handled it.
            keyboardSwitcher.onCodeInput(code);
        }
    }
}
