/*
 * Builds the colour row in code, with no layout resource. Each swatch's click saves and applies
 * that colour's skin, then closes the screen.
 */
package com.brirevel.kb.skins.customskin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

import sn.CustomSkin;
import storage.ThemePaths;

/**
 * The custom-skin editor, in its simplest form: a row of colours; picking one saves a custom skin
 * named after the colour (a folder in the custom-skin folder, which the theme panel lists) and
 * applies it. The theme's own colours still come from the app's theme resources.
 */
public class CustomSkinActivity extends Activity {
    private static final int[] COLORS = {0xFF3482FF, 0xFF2E7D32, 0xFFC62828, 0xFF6A1B9A, 0xFF212121};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout row = new LinearLayout(this);
        for (int color : COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> save(color));
            // Width 0 with weight 1 gives every swatch an equal share of the row; the height is
            // 160 px.
            row.addView(swatch, new LinearLayout.LayoutParams(0, 160, 1f));
        }
        setContentView(row);
    }

    private void save(int color) {
        // Alpha is masked off before hex formatting: 0xFF3482FF gives "color_3482ff". toHexString
        // drops leading zeros, so a value below 0x100000 gives fewer than six digits.
        String id = "color_" + Integer.toHexString(color & 0xFFFFFF);
        File dir = new File(ThemePaths.getInternalDir(), id);
        // The folder is made before the skin is applied. The mkdirs result is ignored, so an
        // existing folder is reused as it is.
        dir.mkdirs();
        new CustomSkin(id, null).apply(2, this);
        finish();
    }
}
