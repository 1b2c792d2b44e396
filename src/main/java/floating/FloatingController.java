/*
 * One shared controller for floating mode. Its views are public fields set from outside, and each
 * method checks the ones it needs and returns without effect while they are null. The position is
 * kept in parent pixels, with -1 meaning unset; applyPosition fills in a default, clamps into the
 * parent and writes TOP|START margins on the shell and the scale frame. Scale and position are
 * saved under keys with a "_landscape" or "_portrait" suffix, and the corner drag reloads the
 * input view so KeyboardHeight lays the keyboard out again.
 */
package floating;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.inputview.floating.FloatingKbdShell;

import java.util.ArrayList;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import app.keyboard.ui2.KeyboardModeManager;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import theme.ConfigItem;
import theme.ItemBindListener;

/**
 * The floating keyboard (mode 2): its views, set up by InputMediator.createInputView, its position
 * inside the keyboard parent, its scale, and the switch that KeyboardModeManager turns on and off.
 * Position, scale and the switch are kept in the preferences, per orientation.
 */
public final class FloatingController implements ItemBindListener {
    private static final FloatingController INSTANCE = new FloatingController();

    /** The scale range of the corner handles. */
    private static final float MIN_SCALE = 0.6f;
    private static final float MAX_SCALE = 1.0f;

    /**
     * Gap left between the shell's bottom and the parent's bottom when no position is saved.
     */
    public int padding;
    /** The keyboard parent the floating shell moves in. */
    public FrameLayout containerView;
    /** Shown at the bottom while a drag is in the dock zone; may be absent. */
    public View dismissAreaView;
    public FloatingKbdShell keyboardShell;
    /** The moving handle; it flashes with the shell (FloatingKbdShell.startFlash). */
    public View dragHandleView;
    public View movingBar;
    public TextView moveHintView;
    /** The scale frame around the shell, holding the four corner handles. */
    public FrameLayout anchorView;
    public View scaleLt;
    public View scaleRt;
    public View scaleRb;
    public View scaleLb;
    public final ArrayList<FloatingMoveListener> moveListeners = new ArrayList<>();

    /**
     * Subtracted in updateHeight, together with the panel height, when limiting how low the shell
     * may sit.
     */
    public float bottomMargin;
    /**
     * True while a drag is over the dock zone; isWarningState reports it and setEnabled(false)
     * clears it.
     */
    public boolean inDismissArea;
    public long dismissAreaEnterTime;
    /**
     * Whether dismissAreaView is shown; hideDismissArea animates only when this is set and resets
     * it in every case.
     */
    public boolean dismissAreaShown;
    /**
     * Raw screen coordinates and the shell position at ACTION_DOWN; a corner drag is measured
     * against these, not against the previous move.
     */
    public float downRawX;
    public float downRawY;
    public float downX;
    public float downY;
    /** The switch key and value last applied (KbdLayoutChangeListener). */
    public String settingKey = "";
    public boolean settingValue;
    /** Size of the scaled keyboard, written by KeyboardHeight. */
    public int floatingWidth;
    public int floatingHeight;

    /**
     * -1 means not placed yet; applyPosition replaces it with the centred-bottom default once the
     * parent has a size.
     */
    private float positionX = -1f;
    private float positionY = -1f;
    /**
     * -1 until getScale first reads the preference; scaleLandscape records which orientation the
     * cached value belongs to.
     */
    private float scale = -1f;
    private boolean scaleLandscape;
    /**
     * Scale and shell size when a corner drag starts; a size of 0 turns the drag into a no-op.
     */
    private float downScale;
    private int downWidth;
    private int downHeight;

    public static FloatingController getInstance() {
        return INSTANCE;
    }

    private static boolean isLandscape() {
        // Reads the current configuration on each call, so after a rotation the keys switch
        // without any notification.
        return AppContext.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static String suffix() {
        return isLandscape() ? "_landscape" : "_portrait";
    }

    /** The preference key of the floating switch for this orientation, and whether it is landscape. */
    public static Pair<String, Boolean> getPrefKey() {
        boolean landscape = isLandscape();
        // Portrait uses the bare key, unlike scale and position, which always carry a suffix; the
        // Boolean tells the caller which orientation the key belongs to.
        return new Pair<>(landscape ? "key_floating_kbd_enabled_landscape" : "key_floating_kbd_enabled", landscape);
    }

    /** Floating starts off in both orientations. */
    public boolean getDefaultEnabled(boolean landscape) {
        return false;
    }

    /**
     * Floating means KeyboardModeManager reports mode 2; the saved switch preference is not
     * consulted.
     */
    public boolean isEnabled() {
        return KeyboardModeManager.currentMode() == 2;
    }

    public boolean isFloating() {
        return KeyboardModeManager.currentMode() == 2;
    }

    public boolean isFloatingMode() {
        return KeyboardModeManager.currentMode() == 2;
    }

    public boolean isFloatingEnabled() {
        return KeyboardModeManager.currentMode() == 2;
    }

    /** Floating and its shell is on screen. */
    public boolean isShowing() {
        // View.isShown is false while the shell or any ancestor is not visible, or the shell is
        // not attached.
        return isEnabled() && keyboardShell != null && keyboardShell.isShown();
    }

    /** The drag is over the dock zone: the shell draws its warning colour. */
    public boolean isWarningState() {
        return inDismissArea;
    }

    /**
     * Turns floating on or off for KeyboardModeManager (which keeps the mode) and saves it for
     * this orientation. The input view is rebuilt after the mode change that called this has
     * finished, so it is laid out for the new mode.
     */
    public void setEnabled(boolean enabled, boolean animate) {
        Pair<String, Boolean> pair = getPrefKey();
        // The preference is written first; settingKey and settingValue record the pair applied,
        // for KbdLayoutChangeListener.
        PrefUtils.putBoolean(AppContext.context, pair.first, enabled);
        settingKey = pair.first;
        settingValue = enabled;
        // Enabling adds a new KbdLayoutChangeListener to the container's layout on each call;
        // disabling clears the dock state and hides the handle and the scale frame.
        if (enabled) {
            if (containerView != null) {
                containerView.getViewTreeObserver().addOnGlobalLayoutListener(new KbdLayoutChangeListener(this));
            }
        } else {
            inDismissArea = false;
            hideDismissArea();
            if (dragHandleView != null) {
                dragHandleView.setVisibility(View.GONE);
            }
            if (anchorView != null) {
                anchorView.setVisibility(View.GONE);
            }
        }
        // Marks the cached keyboard geometry stale before the reload, so sizes are worked out for
        // the new mode.
        KeyboardHeight.markGeometryDirty();
        // Posting defers the reload to a later main-loop turn, after the mode change that called
        // this returns; if there is no service by then, nothing is reloaded.
        new Handler(Looper.getMainLooper()).post(() -> {
            LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
            if (latinIme != null) {
                latinIme.reloadInputView();
            }
        });
    }

    /** Applies a switch value read from the preferences after a layout change. */
    public void applySetting(boolean enabled, boolean animate) {
        // changeMode is called only on a real change, so applying the same saved value again does
        // nothing; true maps to mode 2 and false to mode 1.
        if (enabled != isEnabled()) {
            KeyboardModeManager.changeMode(enabled ? 2 : 1, animate, false);
        }
    }

    /** The keyboard's scale in floating mode, saved per orientation. */
    public float getScale() {
        boolean landscape = isLandscape();
        // Cached until the orientation changes, then the saved scale (default 0.8) is read again
        // and clamped: a stored 1.3 becomes 1.0 and 0.4 becomes 0.6.
        if (scale < 0f || scaleLandscape != landscape) {
            scaleLandscape = landscape;
            scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, PrefUtils.getFloat(AppContext.context, "key_floating_kbd_scale" + suffix(), 0.8f)));
        }
        return scale;
    }

    /** Sizes the shell and the scale frame to the scaled keyboard. */
    public void updateSize() {
        if (keyboardShell == null) {
            return;
        }
        ViewGroup.LayoutParams params = keyboardShell.getLayoutParams();
        // Only FrameLayout params are adjusted; a floatingWidth of 0 leaves the width as it is,
        // and the height is never touched here.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
            lp.gravity = Gravity.TOP | Gravity.START;
            if (floatingWidth > 0) {
                lp.width = floatingWidth;
            }
            keyboardShell.setLayoutParams(lp);
        }
    }

    /** Restores the saved position, or puts the keyboard centred near the bottom. */
    public void updatePosition() {
        String suffix = suffix();
        // When nothing is saved the read returns -1, which leaves the position unset so
        // applyPosition falls back to its default.
        positionX = PrefUtils.getFloat(AppContext.context, "key_floating_kbd_position_x" + suffix, -1f);
        positionY = PrefUtils.getFloat(AppContext.context, "key_floating_kbd_position_y" + suffix, -1f);
        applyPosition();
    }

    public float getPositionX() {
        // An unset -1 reads as 0 so callers get a usable coordinate, while the stored value stays
        // -1.
        return positionX < 0f ? 0f : positionX;
    }

    public float getPositionY() {
        return positionY < 0f ? 0f : positionY;
    }

    /**
     * The setters move the shell at once; adjustPositionY only stores the value.
     */
    public void setPositionX(float x) {
        positionX = x;
        applyPosition();
    }

    public void setPositionY(float y) {
        positionY = y;
        applyPosition();
    }

    public void adjustPositionY(float y) {
        // Clamped at 0 from below; the shell moves at the next applyPosition.
        positionY = Math.max(0f, y);
    }

    public PointF getPosition() {
        return new PointF(getPositionX(), getPositionY());
    }

    public void applyPosition(PointF position) {
        positionX = position.x;
        positionY = position.y;
        applyPosition();
    }

    /**
     * Moves the shell (and the scale frame with it) to the position, kept inside the parent. An
     * unset position means centred, padding above the bottom.
     */
    public void applyPosition() {
        if (containerView == null || keyboardShell == null) {
            return;
        }
        // Before its first layout the shell reports 0, so the size from KeyboardHeight is used
        // instead.
        int width = keyboardShell.getWidth() > 0 ? keyboardShell.getWidth() : floatingWidth;
        int height = keyboardShell.getHeight() > 0 ? keyboardShell.getHeight() : floatingHeight;
        int parentWidth = containerView.getWidth();
        int parentHeight = containerView.getHeight();
        // Without a laid-out parent nothing can be clamped, so positions stay as they are,
        // including -1.
        if (parentWidth <= 0 || parentHeight <= 0) {
            return;
        }
        if (positionX < 0f) {
            // Example: parent 1080x1800, shell 864x600, padding 40 give x = 108 and y = 1160.
            positionX = (parentWidth - width) / 2f;
        }
        if (positionY < 0f) {
            positionY = parentHeight - height - padding;
        }
        // Clamped to [0, parent minus size]; a shell wider than the parent makes the upper bound
        // negative, and the max with 0 pins it to the left edge.
        positionX = Math.max(0f, Math.min(positionX, parentWidth - width));
        positionY = Math.max(0f, Math.min(positionY, parentHeight - height));
        place(keyboardShell, width, height, false);
        if (anchorView != null) {
            // The scale frame is placed at the same point and sized to the shell, so its corner
            // handles sit on the shell's corners.
            place(anchorView, width, height, true);
        }
    }

    /**
     * Moves the view through TOP|START margins, truncated to whole pixels; views without
     * FrameLayout params are left alone, and resize also sets width and height.
     */
    private void place(View view, int width, int height, boolean resize) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.setMarginStart((int) positionX);
        lp.topMargin = (int) positionY;
        if (resize) {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /** Lays the floating views out again after the shell or the parent changed. */
    public void updateLayout() {
        updateSize();
        applyPosition();
    }

    /** A panel above the keyboard grew to height: the keyboard is pulled up to keep it inside. */
    public void updateHeight(int height, boolean animate) {
        if (containerView == null || keyboardShell == null) {
            return;
        }
        // Example: container 1800, shell 600, panel 300, bottomMargin 40 give a limit of 860; a
        // shell at y 1160 moves up to 860, one at 500 stays.
        float limit = containerView.getHeight() - keyboardShell.getHeight() - height - bottomMargin;
        if (getPositionY() > limit) {
            positionY = Math.max(0f, limit);
            applyPosition();
        }
    }

    /** A drag ended outside the dock zone: the position is kept and saved. */
    public void onDragReleased() {
        // Clamps before saving, so the stored position lies inside the parent as it was at
        // release.
        applyPosition();
        String suffix = suffix();
        PrefUtils.putFloat(AppContext.context, "key_floating_kbd_position_x" + suffix, positionX);
        PrefUtils.putFloat(AppContext.context, "key_floating_kbd_position_y" + suffix, positionY);
    }

    public void hideDismissArea() {
        if (dismissAreaView != null && dismissAreaShown) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(200L);
            // Drops a fade still running from an earlier hide before starting the 200 ms fade-out.
            dismissAreaView.clearAnimation();
            dismissAreaView.startAnimation(animation);
            dismissAreaView.setVisibility(View.GONE);
        }
        // Reset even when there is no view, so the flag cannot stay set.
        dismissAreaShown = false;
    }

    @Override
    public void onThemeChanged(ConfigItem item) {
        if (keyboardShell != null) {
            keyboardShell.applyColorScheme(item);
        }
    }

    /**
     * A corner handle. The flags name the edges the corner moves; the opposite corner stays put.
     * While dragging the scale frame shows the new size; on release the scale is saved and the
     * keyboard is laid out again at it.
     */
    public static boolean handleEdgeTouch(FloatingController controller, MotionEvent event, boolean left, boolean top, boolean right, boolean bottom) {
        // Without a shell the touch is refused and passes on; every other path returns true and
        // keeps the gesture.
        if (controller.keyboardShell == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                controller.downRawX = event.getRawX();
                controller.downRawY = event.getRawY();
                controller.downX = controller.getPositionX();
                controller.downY = controller.getPositionY();
                controller.downScale = controller.getScale();
                controller.downWidth = controller.keyboardShell.getWidth();
                controller.downHeight = controller.keyboardShell.getHeight();
                // highlighted marks the shell for the drag and is cleared on ACTION_UP; invalidate
                // redraws it with the mark.
                controller.keyboardShell.highlighted = true;
                controller.keyboardShell.invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                // A shell not yet laid out at ACTION_DOWN has width 0, which the scale step below
                // would divide by, so the gesture is only consumed.
                if (controller.downWidth <= 0 || controller.downHeight <= 0) {
                    return true;
                }
                float dx = event.getRawX() - controller.downRawX;
                // Only horizontal movement counts: a right corner dragged right, or a left corner
                // dragged left, grows the keyboard; top only picks which vertical edge stays
                // fixed.
                float grow = right ? dx : left ? -dx : 0f;
                // Example: downScale 0.8, width 864, dragged 108 px outward gives 0.8 × 972 / 864
                // = 0.9, which is then clamped to 0.6 to 1.0.
                float newScale = controller.downScale * (controller.downWidth + grow) / controller.downWidth;
                newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
                float factor = newScale / controller.downScale;
                int width = (int) (controller.downWidth * factor);
                int height = (int) (controller.downHeight * factor);
                // With left or top, the opposite edge stays fixed: width growing from 864 to 972
                // at x 108 moves x to 0.
                controller.positionX = left ? controller.downX + controller.downWidth - width : controller.downX;
                controller.positionY = top ? controller.downY + controller.downHeight - height : controller.downY;
                // During the drag only the scale frame is resized; the shell keeps its size until
                // the reload on release.
                if (controller.anchorView != null) {
                    controller.place(controller.anchorView, width, height, true);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // On release the clamped scale is cached and saved for this orientation,
                    // onDragReleased clamps and saves the position, and the view is reloaded at
                    // once rather than posted.
                    controller.scale = newScale;
                    PrefUtils.putFloat(AppContext.context, "key_floating_kbd_scale" + suffix(), newScale);
                    controller.keyboardShell.highlighted = false;
                    controller.onDragReleased();
                    KeyboardHeight.markGeometryDirty();
                    LatinIME latinIme = InputViewSwitcher.INSTANCE.latinIme;
                    if (latinIme != null) {
                        latinIme.reloadInputView();
                    }
                }
                return true;
            }
            // Other actions, such as cancel, are consumed without changing the scale or the
            // position.
            default:
                return true;
        }
    }
}
