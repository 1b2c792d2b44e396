/*
 * Shows the skin step's layout and handles only its next button. A tap is logged, then
 * SkinIndexActivity opens with entry type 0 and this step finishes.
 */
package com.brirevel.kb.settings.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirevel.kb.R;
import com.brirevel.kb.skins.SkinIndexActivity;

import app.errorlog.ClickLogger;
import base.BaseActivity;

/**
 * First-run guide step for choosing a skin, opened after the languages are chosen. Next goes on to
 * the skin screen, as the language step does when this step is skipped.
 */
public class GuideSelectSkinActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideInit.init();
        setContentView(R.layout.activity_guide_select_skin);
        findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Logged before navigating, so the click is recorded even though this activity then
        // finishes.
        ClickLogger.logClick(v);
        Intent intent = new Intent(this, SkinIndexActivity.class);
        intent.putExtra("extra_entry_type", 0);
        // CLEAR_TOP brings an existing SkinIndexActivity forward and closes the activities above
        // it in its task. finish() drops this step, so back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
