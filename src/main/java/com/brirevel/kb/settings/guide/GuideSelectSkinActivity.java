package com.brirevel.kb.settings.guide;

import android.os.Bundle;

import com.brirevel.kb.R;

import base.BaseActivity;

/** First-run guide step for choosing a skin, opened after the languages are chosen. */
public class GuideSelectSkinActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideInit.init();
        setContentView(R.layout.activity_guide_select_skin);
    }
}
