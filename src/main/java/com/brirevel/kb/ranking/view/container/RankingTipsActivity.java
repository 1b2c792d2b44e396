/*
 * Shows the ranking tips screen by inflating its fixed layout, with no other logic.
 */
package com.brirevel.kb.ranking.view.container;

import android.os.Bundle;

import base.BaseActivity;

import com.brirevel.kb.R;

public class RankingTipsActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_mybox_tips);
    }
}
