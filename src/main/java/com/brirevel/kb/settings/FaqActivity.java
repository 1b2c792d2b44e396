/*
 * Shows a fixed FAQ list in an expandable list: one header and three question entries built from
 * string resources, handed to FaqAdapter, which also receives group clicks.
 */
package com.brirevel.kb.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;

import faq.FaqAdapter;
import faq.FaqData;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * faq
 */
public class FaqActivity extends BaseActivity {

    public ExpandableListView listView;
    public FaqAdapter adapter;
    public Resources resources;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public final int getBackIconRes() {
        return R.drawable.actionbar_settings_back_icon_rtl;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setupActionBar();
        listView = findViewById(R.id.elv_faq);
        listView.setGroupIndicator(null);
        // Resources are fetched once; a value already held is reused.
        if (resources == null) {
            resources = getResources();
        }

        // 数据集合
        List groupList = new ArrayList<>();
        FaqData faq1 = new FaqData();
        groupList.add(faq1.new FaqItem(resources.getString(R.string.faq_text_question2)));
        FaqData faq3 = new FaqData();
        groupList.add(faq3.new FaqItem(resources.getString(R.string.faq_text_question3),
                R.string.faq_text_answer3));
        FaqData faq7 = new FaqData();
        groupList.add(faq7.new FaqHeader(R.string.item_text_font));
        FaqData faq9 = new FaqData();
        groupList.add(faq9.new FaqItem(resources.getString(R.string.faq_text_question4),
                R.string.faq_text_answer4));

        adapter = new FaqAdapter(this, groupList);
        listView.setAdapter(adapter);

        // The adapter doubles as the group-click listener, so expand and collapse behaviour is
        // decided there.
        listView.setOnGroupClickListener(adapter);

        CountStatistics.recordIntent(getIntent());
    }

    @Override
    public final void setupLayout() {
        setBaseLayout(R.layout.layout_settings_base_activity);
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
}
