/*
 * Draws and tracks the shell around a floating keyboard. While the floating controller is showing,
 * it paints a blurred translucent glow behind its children and can clip them to a rectangle with
 * rounded top corners. While highlighted, it also draws thin edge lines and thicker corner
 * brackets just outside its bounds. startFlash sets the highlight for two seconds, and
 * applyColorScheme takes the colours from the theme config. onLayout copies its bounds into the
 * shared floating view, and onSizeChanged asks the controller to lay out and place the keyboard
 * again and refreshes the soft key bar margins.
 */
package com.brirevel.kb.inputview.floating;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brirevel.kb.util.DeviceUtil;
import com.brirevel.kb.util.KeyboardUtil;

import app.tracking.DisplayMetricsHelper;

import theme.ConfigItem;
import theme.SpecialTheme;

import qk.SoftKeyBar;

import floating.FloatingController;
import floating.FloatingOptimizeConfig;

import xk.FloatingHolder;
import xk.FloatingView;

import app.keyboard.ui2.KeyboardModeManager;

public class FloatingKbdShell extends LinearLayout {
    /**
     * When true, dispatchDraw adds the edge lines and corner brackets; the animator callbacks in
     * startFlash set and clear it.
     */
    public boolean highlighted = false;
    public final Paint strokePaint = new Paint();
    public final float borderWidth;
    public final float cornerStrokeWidth;
    /**
     * Radius of the corner bracket arcs: 10dp when highBlur holds, otherwise 4dp.
     */
    public final float cornerRadius;
    public int borderColor;
    /**
     * Distance of 32dp from each corner; edge lines start here and corner brackets end here.
     */
    public final float borderInset;
    public int highlightColor;
    public ValueAnimator animator;
    public final Paint glowPaint;
    public final Path clipPath;
    /**
     * Four x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the top
     * corners are rounded (10dp).
     */
    public final float[] cornerRadii;
    public final RectF clipBounds;

    public FloatingKbdShell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        borderWidth = (DisplayMetricsHelper.dpToPx(getContext(), 1.6f));
        borderColor = (Color.parseColor("#660D84FF"));
        cornerStrokeWidth = (DisplayMetricsHelper.dpToPx(getContext(), 3.2f));
        // Mode 3 falls back to 1 when an overlay is active or one-handed mode is disabled, and
        // pads always use 1, so on a pad highBlur can never be true.
        int mode = KeyboardModeManager.currentMode;
        if ((KeyboardModeManager.overlayActive || KeyboardUtil.shouldDisableOneHanded()) && mode == 3) {
            mode = 1;
        } else if (DeviceUtil.isPadDevice()) {
            mode = 1;
        }
        // highBlur picks both the corner bracket radius and the glow blur radius (10dp versus
        // 4dp).
        boolean highBlur = mode == 2 && FloatingOptimizeConfig.optimizeSwitch;
        if (highBlur) {
            cornerRadius = (DisplayMetricsHelper.dpToPx(getContext(), 10f));
        } else {
            cornerRadius = (DisplayMetricsHelper.dpToPx(getContext(), 4f));
        }
        borderInset = (DisplayMetricsHelper.dpToPx(getContext(), 32f));
        highlightColor = (Color.parseColor("#FF0D84FF"));
        glowPaint = new Paint();
        // The paint keeps its default black colour, so with alpha 63 of 255 (about 25%) the glow
        // is a faint blurred shadow.
        glowPaint.setAlpha(63);
        if (highBlur) {
            glowPaint.setMaskFilter(new BlurMaskFilter(DisplayMetricsHelper.dpToPx(getContext(), 10f), BlurMaskFilter.Blur.NORMAL));
        } else {
            glowPaint.setMaskFilter(new BlurMaskFilter(DisplayMetricsHelper.dpToPx(getContext(), 4f), BlurMaskFilter.Blur.NORMAL));
        }
        glowPaint.setAntiAlias(true);
        glowPaint.setStyle(Paint.Style.FILL);
        this.clipPath = new Path();
        float f10 = DisplayMetricsHelper.dpToPx(getContext(), 10f);
        this.cornerRadii = new float[]{f10, f10, f10, f10, 0f, 0f, 0f, 0f};
        this.clipBounds = new RectF();
    }

    public final void applyColorScheme(ConfigItem config) {
        if (config == null) {
            return;
        }
        // In this theme type the border takes the tab icon's pressed and enabled colour, with
        // white as the fallback; otherwise it takes the pressed shift key colour.
        if (FloatingController.getInstance().isShowing() && config.getInt("convenient", "miui_theme_type") == 1) {
            borderColor = config.getColorStateList("convenient", "tab_icon_color").getColorForState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, Color.WHITE);
        } else {
            int shift_color = config.getColor("keyboard", "pressed_shift_key_color");
            if (config instanceof SpecialTheme) {
                shift_color = Color.parseColor("#fef234");
            }
            borderColor = (shift_color);
        }
        // Edge lines and corner brackets share one hue; dispatchDraw then gives each its own
        // alpha.
        highlightColor = (borderColor);
        invalidate();
    }

    public final void startFlash() {
        // Cancelling fires the old listener's onAnimationCancel, which leaves the highlight on and
        // the handle opaque until the new animator starts.
        if (animator != null) {
            animator.cancel();
        }
        // The values 0 to 1 are never read; the animator only serves as a 2000 ms timer for its
        // start and end callbacks.
        animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(2000).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                View guideView = FloatingController.getInstance().dragHandleView;
                if (guideView != null) {
                    guideView.setAlpha(1f);
                }
                highlighted = true;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                View guideView = FloatingController.getInstance().dragHandleView;
                if (guideView != null) {
                    // When the flash ends, the drag handle dims to 0.35 alpha and the highlight is
                    // removed.
                    guideView.setAlpha(0.35f);
                }
                highlighted = false;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                View guideView = FloatingController.getInstance().dragHandleView;
                if (guideView != null) {
                    guideView.setAlpha(1f);
                }
                highlighted = true;
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        boolean hasClip = false;
        if (FloatingController.getInstance().isShowing()) {
            // Saving only when highlighted lets the restore below remove the rounded clip before
            // the strokes are drawn at negative coordinates outside the view.
            if (FloatingOptimizeConfig.optimizeSwitch && highlighted) {
                canvas.save();
                hasClip = true;
            }
            // Drawn before the children so the glow sits beneath them; the blur mask spreads it
            // past the edges.
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), glowPaint);
            if (FloatingOptimizeConfig.optimizeSwitch) {
                clipPath.reset();
                clipBounds.set(0f, 0f, getWidth(), getHeight());
                clipPath.addRoundRect(this.clipBounds, this.cornerRadii, Path.Direction.CW);
                canvas.clipPath(this.clipPath, Region.Op.INTERSECT);
            }
        }
        super.dispatchDraw(canvas);
        if (hasClip) {
            canvas.restore();
        }
        // Without a highlight, only the glow and the children are drawn.
        if (!this.highlighted) {
            return;
        }
        int innerWidth = getWidth();
        int innerHeight = getHeight();
        // The warning state swaps both stroke colours for red tones.
        if (FloatingController.getInstance().isWarningState()) {
            strokePaint.setColor(Color.parseColor("#66FF6464"));
        } else {
            strokePaint.setColor(borderColor);
        }
        // Alpha 102 of 255 (about 40%) replaces whatever alpha borderColor carried.
        strokePaint.setAlpha(102);
        strokePaint.setStrokeWidth(borderWidth);
        // A stroke is centred on its line, so offsetting by half its width puts it fully outside
        // the view: a 1.6dp stroke centred at -0.8dp covers -1.6dp to 0.
        float outerPadding = borderWidth / 2;
        // Each edge line runs only between the two borderInset points, leaving 32dp at every
        // corner for the brackets.
        canvas.drawLine(borderInset, -outerPadding, innerWidth - borderInset, -outerPadding, strokePaint);
        canvas.drawLine(outerPadding + innerWidth, borderInset, outerPadding + innerWidth, innerHeight - borderInset, strokePaint);
        canvas.drawLine(innerWidth - borderInset, outerPadding + innerHeight, borderInset, outerPadding + innerHeight, strokePaint);
        canvas.drawLine(-outerPadding, innerHeight - borderInset, -outerPadding, borderInset, strokePaint);
        if (FloatingController.getInstance().isWarningState()) {
            strokePaint.setColor(Color.parseColor("#FFFF6464"));
        } else {
            strokePaint.setColor(highlightColor);
        }
        strokePaint.setAlpha(255);
        strokePaint.setStrokeWidth(cornerStrokeWidth);
        // r applies the same half-width outward offset to the thicker bracket stroke.
        float r = cornerStrokeWidth / 2;
        canvas.drawLine(-r, borderInset, -r, cornerRadius, strokePaint);//left-top
        canvas.drawLine(cornerRadius, -r, borderInset, -r, strokePaint);
        // The oval spans -r to 2*cornerRadius+r, giving an arc of radius cornerRadius+r centred at
        // (cornerRadius, cornerRadius). At -180° the arc meets x = -r, joining the vertical
        // segment above; with a 4dp radius the oval spans -r to 8dp+r.
        RectF oval = new RectF(-r, -r, cornerRadius * 2 + r, cornerRadius * 2 + r);
        canvas.drawArc(oval, -180f, 90f, false, strokePaint);
        canvas.drawLine(innerWidth - cornerRadius, -r, innerWidth - borderInset, -r, strokePaint);//right-top
        canvas.drawLine(innerWidth + r, cornerRadius, innerWidth + r, borderInset, strokePaint);
        oval = new RectF(innerWidth - (cornerRadius * 2 + r), -r, innerWidth + r, cornerRadius * 2 + r);
        // A sweep of -90° from 0° runs from the right side up to the top, which covers the
        // top-right quarter.
        canvas.drawArc(oval, 0f, -90f, false, strokePaint);
        canvas.drawLine(innerWidth + r, innerHeight - borderInset, innerWidth + r, innerHeight - cornerRadius, strokePaint);//right-bottom
        canvas.drawLine(innerWidth - cornerRadius, innerHeight + r, innerWidth - borderInset, innerHeight + r, strokePaint);
        oval = new RectF(innerWidth - (cornerRadius * 2 + r), innerHeight - (cornerRadius * 2 + r), innerWidth + r, innerHeight + r);
        canvas.drawArc(oval, 0f, 90f, false, strokePaint);
        canvas.drawLine(borderInset, innerHeight + r, cornerRadius, innerHeight + r, strokePaint);//left-bottom
        canvas.drawLine(-r, innerHeight - cornerRadius, -r, innerHeight - borderInset, strokePaint);
        oval = new RectF(-r, innerHeight - (cornerRadius * 2 + r), cornerRadius * 2 + r, innerHeight + r);
        // From 90° to 180° covers the bottom-left quarter, which closes the last bracket.
        canvas.drawArc(oval, 90f, 90f, false, strokePaint);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // l and t are relative to the parent; FloatingView caches them together with the size.
        if (changed) {
            int w = getWidth();
            int h = getHeight();
            FloatingView view = FloatingHolder.sFloatingView;
            // Only push the new bounds to the floating view when they actually changed
            if (view != null && (view.shellLeft != l || view.shellTop != t || view.shellWidth != w || view.shellHeight != h)) {
                view.shellLeft = l;
                view.shellTop = t;
                view.shellWidth = w;
                view.shellHeight = h;
                // The redraw is skipped when the view is detached or not visible.
                if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
                    view.invalidate();
                }
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Outside floating mode a size change triggers no relayout.
        if (!KeyboardModeManager.isFloatingMode()) {
            return;
        }
        if (FloatingController.getInstance().isShowing()) {
            FloatingController.getInstance().updateLayout();
            FloatingController controller = FloatingController.getInstance();
            // The current position is applied again, but only when both the container and the
            // shell views exist.
            if (controller.containerView != null && controller.keyboardShell != null) {
                controller.applyPosition(controller.getPosition());
            }
        }
        SoftKeyBar bar = SoftKeyBar.instance;
        if (bar.isShowing()) {
            FrameLayout.LayoutParams layoutParams = null;
            View barView = bar.view;
            ViewGroup.LayoutParams params = barView != null ? barView.getLayoutParams() : null;
            if (params instanceof FrameLayout.LayoutParams) {
                layoutParams = (FrameLayout.LayoutParams) params;
            }
            // The margins are read back from the bar view's own FrameLayout params, defaulting to
            // 0 when there is no view or the params are another type, and passed to the setters
            // again.
            bar.setBottomMargin(layoutParams != null ? layoutParams.bottomMargin : 0f);
            View barView2 = bar.view;
            layoutParams = null;
            ViewGroup.LayoutParams params2 = barView2 != null ? barView2.getLayoutParams() : null;
            if (params2 instanceof FrameLayout.LayoutParams) {
                layoutParams = (FrameLayout.LayoutParams) params2;
            }
            bar.setStartMargin(layoutParams != null ? layoutParams.getMarginStart() : 0f);
        }
    }
}
