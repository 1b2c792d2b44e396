/*
 * Binds one settings-grid entry to a cell whose icon and title views come from the inflated
 * layout. setCandidateItem needs the views that onFinishInflate finds, so it must only be called
 * after inflation. A null entry blanks the icon and title. createTintedDrawable is a separate
 * helper that tints an entry icon from a theme config.
 */
package com.brirevel.kb.inputview.candidate.subcandidate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevel.kb.R;

import candidate.menu.BaseCandidateItem;
import theme.ThemeManager;

/**
 * One cell of the settings grid: the entry's icon and label, dimmed while the entry is not
 * available here. A null entry shows an empty cell (the one being dragged).
 */
public class SubCandidateItemView extends LinearLayout {
    public BaseCandidateItem item;
    public ImageView iconView;
    public TextView titleView;

    public SubCandidateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.sub_candidate_icon);
        titleView = findViewById(R.id.sub_candidate_title);
    }

    public void setCandidateItem(BaseCandidateItem item) {
        this.item = item;
        if (item == null) {
            iconView.setImageDrawable(null);
            titleView.setText("");
            return;
        }
        iconView.setImageDrawable(item.loadIcon(ThemeManager.getInstance().currentTheme, getContext(), "icon_color"));
        // A labelRes of -1 means there is no label, shown as empty text.
        titleView.setText(item.labelRes != -1 ? getResources().getString(item.labelRes) : "");
        // Drawn at 40% opacity while unavailable, fully opaque otherwise.
        setAlpha(item.isUnavailable() ? 0.4f : 1f);
        // The selected state mirrors the entry's checked flag.
        setSelected(item.isChecked());
    }

    /**
     * Wraps an entry's icon in the theme's candidate icon colour; an entry already in the menu is
     * dimmed (drawn in the colour of the disabled state).
     */
    public static drawable.TintedDrawable createTintedDrawable(theme.ConfigItem config, boolean inMenu, android.graphics.drawable.Drawable icon) {
        // A null config gives a null colour list.
        drawable.TintedDrawable tinted = new drawable.TintedDrawable(icon, config == null ? null : config.getColorStateList("candidate", "icon_color"));
        tinted.dimmed = inMenu;
        return tinted;
    }
}
