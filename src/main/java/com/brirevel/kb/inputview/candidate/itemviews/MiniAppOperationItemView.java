/*
 * A toolbar view for the mini app button that can fall back to a bundled icon. resetIcon asks
 * IconProvider for the drawable that matches iconStyle, draws it in the inherited iconImage and
 * clears the view tag.
 */
package com.brirevel.kb.inputview.candidate.itemviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.brirevel.kb.R;
import com.facebook.drawee.view.DraweeView;

/**
 * The toolbar's mini app button. Until the mini apps are loaded it shows the default icon.
 */
public class MiniAppOperationItemView extends ToolbarItemView {
    /** The remote icon view; null while the icon is drawn by the toolbar image. */
    public DraweeView iconView;
    public final IconProvider iconProvider = new IconProvider();
    public String iconKey = "mini_app";
    /** 0 the coloured icon, 1 the white-and-black one. */
    public int iconStyle;

    public MiniAppOperationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the default icon. */
    public void resetIcon() {
        iconImage.setImageDrawable(iconProvider.loadDefaultIcon(iconKey, getContext(), iconStyle));
        setViewTag(null);
    }

    /** The default icons of the mini app button. */
    public static final class IconProvider {
        public Drawable loadDefaultIcon(String key, Context context, int style) {
            // Any style other than 1 gets the coloured icon; the key does not affect the choice.
            int res = style == 1 ? R.drawable.icn_mini_app_white_and_black : R.drawable.icn_mini_app_default;
            return ResourcesCompat.getDrawable(context.getResources(), res, null);
        }
    }
}
