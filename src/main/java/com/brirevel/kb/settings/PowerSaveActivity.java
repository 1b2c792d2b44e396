/*
 * Shows one status line whose text depends on PowerSaveUtils.isPowerSaveMode2. setupViews sets the
 * layout, and onResume sets the text.
 */
package com.brirevel.kb.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.util.PowerSaveUtils;

/**
 * Opened again after the battery-optimization settings (from the keyboard's power-save notice):
 * tells whether power saving is still on, which keeps the keyboard's GIF and sticker pages empty.
 */
public class PowerSaveActivity extends base.BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume, not once at creation, so returning from the system settings shows
        // the current state. The layout must already be set, or findViewById returns null.
        TextView status = findViewById(R.id.power_save_status);
        status.setText(PowerSaveUtils.isPowerSaveMode2(this) ? R.string.power_save_still_on : R.string.power_save_off);
    }

    @Override
    public void setupViews() {
        setContentView(R.layout.activity_power_save);
    }
}
