/*
 * FrameLayout for the keyboard that draws its background from the current theme item and moves two
 * overlay views onto the window root. On attach it moves the preview placer and dialog placer
 * views to the root and registers with ThemeManager as a listener. bind swaps in a new skin, and
 * reloadBackground then builds a BackgroundDrawable and hands it to the preview placer view. On
 * detach it unregisters, releases the background and clears the overlays' children. onSizeChanged
 * records the width and, in landscape, clamps it and triggers a keyboard refresh when it changes.
 */
package com.brirevel.kb.inputview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.android.inputmethod.keyboard.internal.DrawingPreviewPlacerView;
import com.brirevel.kb.keyboard.R;

import app.keyboard.ui.KeyboardRefresher;

import utils.ResourceLookup;
import com.brirevel.kb.util.ViewUtils;

import app.DividerLookup;

import theme.AssetSkin;
import theme.ContextSkin;
import theme.ConfigItem;
import theme.ItemBindListener;
import theme.SkinConfig;
import theme.SkinDrawableCallback;
import theme.ThemeManager;

import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;

import keyboard.preview.AnchorFrameLayout;

import drawable.BackgroundDrawable;
import drawable.DrawableRemover;

import resources.ResourceUtil;

import tracker.LayoutTracker;

public final class InputView extends FrameLayout implements ItemBindListener, DrawableRemover {
    // Preview placer view for the keyboard.
    public com.android.inputmethod.keyboard.internal.DrawingPreviewPlacerView previewPlacerView;
    /**
     * Moved to the window root on attach; its children are removed on detach.
     */
    public AnchorFrameLayout dialogPlacerView;
    /**
     * Current background; released and nulled before each rebuild and on detach, so at most one is
     * held.
     */
    public BackgroundDrawable backgroundDrawable;
    /**
     * Last bound theme item; bind compares by reference, so binding the same object again does not
     * reload.
     */
    public ConfigItem skin;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void removeDrawable(Drawable drawable) {
        // Null is ignored; otherwise the drawable is removed through the preview placer view and
        // that view is redrawn.
        if (drawable != null) {
            previewPlacerView.o.remove(drawable);
            previewPlacerView.invalidate();
        }
    }

    /**
     * The old background is released first, so a null skin, a nameless skin or a failed load ends
     * with no background and only invalidates this view.
     */
    public final void reloadBackground() {
        if (backgroundDrawable != null) {
            backgroundDrawable.release();
            backgroundDrawable = null;
        }
        if (skin == null) {
            return;
        }
        String backgroundImageName = skin.getName();

        if (backgroundImageName != null) {
            Context callbackContext = getContext();
            // A ContextSkin supplies its own theme context, which is used only by the raw-resource
            // branch below.
            if (skin instanceof ContextSkin) {
                callbackContext = ((ContextSkin) skin).themeContext;
            }
            // Asset skins load the file basePath + "/" + name, so basePath "skins/a" and name
            // "bg.png" give "skins/a/bg.png". Other skins look the name up as a raw resource. Both
            // pass display height minus total keyboard height as the last argument.
            if (skin instanceof AssetSkin) {
                Context context = getContext();
                String skinId = ((SkinConfig) skin).id;
                backgroundDrawable = BackgroundDrawable.createForSkin(context, skinId, new SkinDrawableCallback(skinId),
                        ResourceUtil.loadFile(((SkinConfig) skin).basePath + "/" + backgroundImageName),
                        0, getResources().getDisplayMetrics().heightPixels - KeyboardHeight.getKeyboardTotalHeight(getContext()));
            } else {
                backgroundDrawable = BackgroundDrawable.create(getContext(),
                        ResourceUtil.loadResource(ResourceLookup.findIdentifier(callbackContext, "raw", backgroundImageName), callbackContext),
                        0, getResources().getDisplayMetrics().heightPixels - KeyboardHeight.getKeyboardTotalHeight(getContext()));
            }

            if (backgroundDrawable != null) {
                // The preview placer view draws the background and receives its invalidation callbacks.
                backgroundDrawable.owner = this;
                backgroundDrawable.setCallback(previewPlacerView);
                previewPlacerView.o.add(backgroundDrawable);
                previewPlacerView.invalidate();
            }
        }
        invalidate();
    }

    @Override
    public final void bind(ConfigItem configItem) {
        if (skin != configItem) {
            // Assigned before reloadBackground, which reads skin.
            skin = configItem;
            reloadBackground();
        }
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        WindowInsets windowInsets = super.onApplyWindowInsets(insets);
        // Applies only on API 35 and later; on older versions the insets pass through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (insets != null) {
                // For this host app, keep the bottom padding no larger than the system bar inset.
                if (TextUtils.equals(InputViewSwitcher.INSTANCE.getCurrentPackageName(), "com.vivo.connbase.deviceaccessory")) {
                    Insets insetItem = insets.getInsets(WindowInsets.Type.systemBars());
                    // Padding is only reduced: with padding 120 and inset 48 the bottom padding
                    // becomes 48, while an inset of 200 leaves it at 120.
                    if (insetItem.bottom >= 0 && insetItem.bottom < getPaddingBottom()) {
                        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insetItem.bottom);
                    }
                }
            }
        }
        return windowInsets;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any view in the root carrying the drawing_view id is taken off its parent before this
        // view is added to the root.
        if (previewPlacerView != null) {
            ViewGroup root = (ViewGroup) getRootView();
            ViewUtils.removeFromParent(root.findViewById(R.id.drawing_view));
            root.addView(previewPlacerView);
        }
        if (dialogPlacerView != null) {
            ViewGroup root = (ViewGroup) getRootView();
            // Likewise clears any view with the dialog_placer_view id before adding this one.
            ViewUtils.removeFromParent(root.findViewById(R.id.dialog_placer_view));
            root.addView(dialogPlacerView);
        }
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public final void onDetachedFromWindow() {
        // Unregisters before teardown. skin is set to null, so after reattach any non-null item
        // passed to bind reloads the background.
        ThemeManager.getInstance().removeListener(this);
        if (backgroundDrawable != null) {
            backgroundDrawable.release();
            backgroundDrawable = null;
        }
        skin = null;
        super.onDetachedFromWindow();
        if (previewPlacerView != null) {
            previewPlacerView.removeAllViews();
        }
        if (dialogPlacerView != null) {
            dialogPlacerView.removeAllViews();
        }
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recorded on every size change, before the landscape check.
        KeyboardHeight.heightOverride = w;
        Resources res = getResources();
        if (res.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        LayoutTracker.refresh();
        final int newWidth;
        // Uses the display width when the view is not wider than tall or is wider than the
        // display. For example, with a display width of 2400, w 2600 gives 2400, and w 2000 with h
        // 800 gives 2000.
        if (w <= h) {
            newWidth = res.getDisplayMetrics().widthPixels;
        } else if (w > res.getDisplayMetrics().widthPixels) {
            newWidth = res.getDisplayMetrics().widthPixels;
        } else {
            newWidth = w;
        }
        // No refresh when the clamped width already equals the width for the current mode.
        if (newWidth == KeyboardHeight.getWidthForMode(getContext())) {
            return;
        }
        getContext();
        // The override is set before the refresh is triggered.
        KeyboardHeight.setWidthOverride(newWidth);
        ((KeyboardRefresher) DividerLookup.holder.refresher).onKeyboardRefresh();
    }
}
