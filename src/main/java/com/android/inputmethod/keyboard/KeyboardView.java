/*
 * setKeyboard fixes the style's text and icon sizes from the layout, and measuring takes the
 * layout's pixel size plus padding. onDraw paints every non-spacer key inside the padding, then
 * the preview for pressedKey. The pressed key is set from outside. The shared PreviewFlags hold
 * the preview back while previewPending is set, and onDraw reports in previewShowing whether it
 * drew one. One Paint, RectF and Rect are shared by all keys, so each drawing step sets every
 * paint field it relies on.
 */
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;


import app.keyboard.layout.KeyboardLayout;
import keyboard.preview.KeyboardStyle;
import keyboard.preview.PreviewFlags;

/**
 * Draws the keys of a keyboard: each key's skin background or a plain rounded face, and its
 * label or icon. The pressed key is drawn lighter, with an enlarged preview above it when key
 * previews are on.
 */
public class KeyboardView extends View {
    private static final int COLOR_KEY = 0xFF3A3A3C;
    private static final int COLOR_FUNCTIONAL_KEY = 0xFF262628;
    private static final int COLOR_PRESSED_KEY = 0xFF5A5A5E;
    private static final int COLOR_PREVIEW = 0xFF5A5A5E;

    public KeyboardLayout keyboard;
    public final KeyboardStyle keyboardStyle = new KeyboardStyle();
    public Key pressedKey;
    public boolean previewEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF faceRect = new RectF();
    private final Rect bounds = new Rect();

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public KeyboardLayout getKeyboard() {
        return keyboard;
    }

    /**
     * Shows the keyboard. Its layout file's sizes become the style's base sizes, used as they
     * are until a theme scales them.
     */
    public void setKeyboard(KeyboardLayout keyboard) {
        this.keyboard = keyboard;
        pressedKey = null;
        KeyboardStyle style = keyboardStyle;
        // Sizes from the layout's shared config are applied first; the lines below fall back to
        // the row height only where a configured size is zero or less.
        style.applyStyle(keyboard.width, keyboard.sharedConfig);
        int rowHeight = keyboard.cellHeight;
        // For example, a 100-pixel row with no configured sizes gives letters 40, labels 25, icons
        // 50 and preview text 60. The base copies keep these for a theme to scale from.
        style.letterSize = style.baseLetterSize = style.keyTextSize > 0 ? style.keyTextSize : rowHeight * 2 / 5;
        style.labelSize = style.baseLabelSize = style.keyLabelSize > 0 ? style.keyLabelSize : rowHeight / 4;
        style.iconSize = style.baseIconSize = style.keyIconSize > 0 ? style.keyIconSize : rowHeight / 2;
        style.previewTextSize = style.basePreviewTextSize = style.letterSize * 3 / 2;
        style.defaultTypeface = style.typeface;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = keyboard.width + getPaddingLeft() + getPaddingRight();
        int height = keyboard.height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        KeyboardLayout keyboard = this.keyboard;
        if (keyboard == null) {
            return;
        }
        canvas.save();
        // Key coordinates are relative to the keyboard, so the canvas shifts by the padding,
        // matching the padding that keyX and keyY subtract from touches.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (Key key : keyboard.keys) {
            if (!(key instanceof Key.Spacer)) {
                drawKey(canvas, key);
            }
        }
        Key pressed = pressedKey;
        // No preview is drawn while one is pending its delay, for codes of 32 or less, or for keys
        // without a label.
        boolean showPreview = previewEnabled && !PreviewFlags.previewPending && pressed != null && pressed.getCode() > 32 && !TextUtils.isEmpty(pressed.getLabel());
        if (showPreview) {
            drawPreview(canvas, pressed);
        }
        // This is written on every draw, so it tells whether the latest frame showed a preview.
        PreviewFlags.previewShowing = showPreview;
        canvas.restore();
    }

    private void drawKey(Canvas canvas, Key key) {
        bounds.set(key.getX() + key.insets.left, key.getY() + key.insets.top,
                key.getX() + key.getWidth() - key.insets.right, key.getY() + key.getHeight() - key.insets.bottom);
        boolean pressed = key == pressedKey;
        Drawable background = key.background;
        if (background != null) {
            // The pressed state is set before drawing so state-list skins show it; the empty array
            // resets a drawable left pressed by an earlier frame.
            background.setState(pressed ? new int[]{android.R.attr.state_pressed} : new int[0]);
            background.setBounds(bounds);
            background.draw(canvas);
        } else {
            // Without a skin, normal and space-bar keys get one face colour and every other type
            // the functional colour; the pressed colour overrides both.
            paint.setColor(pressed ? COLOR_PRESSED_KEY : key.backgroundType == Key.BACKGROUND_NORMAL || key.backgroundType == Key.BACKGROUND_SPACEBAR ? COLOR_KEY : COLOR_FUNCTIONAL_KEY);
            faceRect.set(bounds);
            float radius = bounds.height() / 10f;
            canvas.drawRoundRect(faceRect, radius, radius, paint);
        }
        KeyboardStyle style = keyboardStyle;
        Drawable icon = key.icon;
        if (key.showIcon && icon != null) {
            // The icon is square and centred, at the style's size but never larger than the inset
            // face's shorter side.
            int size = Math.min(style.iconSize, Math.min(bounds.width(), bounds.height()));
            int left = bounds.centerX() - size / 2;
            int top = bounds.centerY() - size / 2;
            icon.setBounds(left, top, left + size, top + size);
            if (key.iconColor != 0) {
                // SRC_IN keeps the icon's alpha shape and fills it with the tint colour.
                icon.setColorFilter(key.iconColor, PorterDuff.Mode.SRC_IN);
            }
            icon.draw(canvas);
            return;
        }
        String label = key.getLabel();
        if (TextUtils.isEmpty(label)) {
            return;
        }
        paint.setTypeface(style.typeface);
        // One code point, even a surrogate pair, uses the letter size; longer labels use the label
        // size.
        paint.setTextSize(label.codePointCount(0, label.length()) == 1 ? style.letterSize : style.labelSize);
        paint.setColor(key.textColor != 0 ? key.textColor : style.keyTextColor != 0 ? style.keyTextColor : Color.WHITE);
        // Centres the text vertically: ascent is negative, so ascent -30 and descent 8 put the
        // baseline 11 below the centre.
        float baseline = bounds.centerY() - (paint.ascent() + paint.descent()) / 2f;
        canvas.drawText(label, bounds.centerX(), baseline, paint);
    }

    /** The preview sits above the key, or over it on the top row where there is no room. */
    private void drawPreview(Canvas canvas, Key key) {
        int top = key.getY() - key.getHeight();
        if (top < 0) {
            top = key.getY();
        }
        // The preview is half a key wider than the key, a quarter on each side; e.g. x=100 and
        // width=40 span 90 to 150.
        faceRect.set(key.getX() - key.getWidth() / 4f, top, key.getX() + key.getWidth() * 5 / 4f, top + key.getHeight());
        paint.setColor(COLOR_PREVIEW);
        float radius = key.getHeight() / 8f;
        canvas.drawRoundRect(faceRect, radius, radius, paint);
        KeyboardStyle style = keyboardStyle;
        paint.setTypeface(style.typeface);
        paint.setTextSize(style.previewTextSize);
        // The colour comes from the same order as the key label: the key's own, then the style's,
        // then white.
        paint.setColor(key.textColor != 0 ? key.textColor : style.keyTextColor != 0 ? style.keyTextColor : Color.WHITE);
        float baseline = faceRect.centerY() - (paint.ascent() + paint.descent()) / 2f;
        canvas.drawText(key.getLabel(), faceRect.centerX(), baseline, paint);
    }
}
