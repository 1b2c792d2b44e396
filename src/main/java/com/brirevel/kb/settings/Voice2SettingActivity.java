/*
 * Hosts the voice settings dialog fragment in an activity whose window is transparent and keeps
 * the screen on. Any view that fires the fragment's click listener logs the click and finishes the
 * activity, and the OK button also sends a statistics event. The fragment is shown only when
 * dialogSuppressed is false.
 */
package com.brirevel.kb.settings;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import base.BaseActivity;

import app.errorlog.ClickLogger;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;

import voice.VoiceSettingFragment;

public class Voice2SettingActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_setting);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Plain assignment replaces all other window flags with keep-screen-on rather than adding
        // to them.
        lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Alpha 0 makes the activity's own window invisible, leaving only the dialog.
        lp.alpha = 0;
        window.setAttributes(lp);
        VoiceSettingFragment fragment = new VoiceSettingFragment();
        fragment.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickLogger.logClick(v);
                if (v.getId() == R.id.ok) {
                    CountStatistics.count(100485, null);
                }
                finish();
            }
        };
        if (!dialogSuppressed) {
            CountStatistics.count(100484, null);
            fragment.show(getSupportFragmentManager(), "Voice2SettingFragment");
        }
    }
}
