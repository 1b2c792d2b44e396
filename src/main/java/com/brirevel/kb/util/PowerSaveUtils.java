/*
 * Builds the power-save notice view, wiring its check button to PowerSaveTouchListener, and
 * reports whether the system power save mode is on.
 */
package com.brirevel.kb.util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import theme.ConfigItem;
import theme.ThemeManager;

import com.brirevel.kb.R;

public final class PowerSaveUtils {

    public static View createPowerSaveView(LayoutInflater inflater, ViewGroup parent, final boolean fullScreen) {
        final Context context = parent.getContext();
        // Inflated without attaching, so the caller must add the returned view to a parent itself.
        View view = inflater.inflate(R.layout.layout_power_save, parent, false);
        TextView text = view.findViewById(R.id.text);
        ImageView imageView = view.findViewById(R.id.page_error);
        ConfigItem configItem = ThemeManager.getInstance().currentTheme;
        // With no current theme, the text and image keep the colors from the layout.
        if (configItem != null) {
            int color = configItem.getColor("convenient", "gif_search_hint_color");
            text.setTextColor(color);
            imageView.setColorFilter(color);
        }
        Button check = view.findViewById(R.id.check);
        ViewUtils.setNormalState(check);
        // The listener gets the parent's context, which it later uses to start activities.
        check.setOnTouchListener(new PowerSaveTouchListener(context, fullScreen));
        return view;
    }

    public static boolean isPowerSaveMode2(Context context) {
        boolean result = false;
        // Returns false below API 21, where PowerManager has no isPowerSaveMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            result = powerManager.isPowerSaveMode();
        }
        return result;
    }
}
