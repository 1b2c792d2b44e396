/*
 * Hosts the ranking list fragment in a container layout and logs the launch intent. Back-button
 * clicks close the screen and count an event.
 */
package com.brirevel.kb.ranking.view.container;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;

import links.ExternalLinks;

import vm.RankingListFragment;

public class RankingTagActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_new);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the existing fragment, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            transaction.add(R.id.fragment_container, new RankingListFragment(), "vm.a0");
        }
        // Allowing state loss stops the commit from throwing if it runs after the state has been
        // saved.
        transaction.commitAllowingStateLoss();
        CountStatistics.recordIntent(getIntent());
    }

    @Override
    public final void onBackClicked() {
        // The event is counted after onBackPressed, so it is logged even though the activity is
        // already finishing.
        this.onBackPressed();
        CountStatistics.count(200219, null);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        String url = ExternalLinks.facebookPageUrl;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
