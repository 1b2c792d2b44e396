/*
 * A toolbar button that draws its own icon. The constructor adds a centred ImageView. Every path
 * that can change the icon (deferred update, new theme item, new menu item) ends in showIcon,
 * which asks the menu item to load the icon for the given theme with the view's icon colour key.
 */
package com.brirevel.kb.inputview.candidate.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.keyboard.toolbar.CandidateItemView;
import app.keyboard.toolbar.CandidateMenuItem;
import theme.ConfigItem;
import theme.ThemeManager;

/**
 * A toolbar button: shows its menu item's icon for the current theme in an image in its centre.
 */
public class ToolbarItemView extends CandidateItemView {
    public final ImageView iconImage;

    public ToolbarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconImage = new ImageView(context);
        // CENTER_INSIDE only scales down, so a small icon keeps its size and a large one is shrunk
        // to fit.
        iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(iconImage, params);
    }

    /** The icon is drawn by iconImage, so there is no stub for a remote icon view. */
    @Override
    public ViewStub getDraweeViewStub() {
        return null;
    }

    @Override
    public void onDeferredUpdate() {
        showIcon(ThemeManager.getInstance().currentTheme);
    }

    @Override
    public void bindItem(ConfigItem configItem) {
        super.bindItem(configItem);
        showIcon(configItem);
    }

    @Override
    public void setItem(CandidateMenuItem menuItem) {
        // The icon is reloaded with the current theme because the new menu item brings its own
        // icon.
        super.setItem(menuItem);
        showIcon(ThemeManager.getInstance().currentTheme);
    }

    @Override
    public android.graphics.drawable.Drawable getDrawable() {
        return iconImage.getDrawable();
    }

    public void showIcon(ConfigItem configItem) {
        // Nothing is drawn until a menu item is set. iconImage is null only if this runs from the
        // superclass constructor, before the field has been assigned.
        if (item != null && iconImage != null) {
            iconImage.setImageDrawable(item.loadIcon(configItem, getContext(), iconColorKey));
        }
    }
}
