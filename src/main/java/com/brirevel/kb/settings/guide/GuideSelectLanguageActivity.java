/*
 * Guide step where the user picks input languages for an area taken from the launching intent,
 * shown through a LanguageFilterAdapter list. On apply with a selection, it removes the adapter's
 * fallback languages. It then enables, registers and loads a dictionary for each selected
 * language, and applies the language set. The chosen ids, or "none", go out as a statistics event.
 * It then opens the skin index when GuideUtils says to skip the skin guide, or the skin selection
 * step otherwise.
 */
package com.brirevel.kb.settings.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import base.BaseActivity;

import app.errorlog.ClickLogger;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.dictionary.manager.DictionaryUtils;
import com.brirevel.kb.skins.SkinIndexActivity;
import com.brirevel.kb.util.GuideUtils;

import java.util.AbstractCollection;
import java.util.Iterator;

import language.EmotionConfigUtil;
import language.InputLanguage;

import languagefilter.LanguageFilterAdapter;

public class GuideSelectLanguageActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView languageList;
    public LanguageFilterAdapter languageAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideInit.init();
        setContentView(R.layout.activity_guide_select_language);
        final String area = getIntent().getStringExtra("area");
        languageAdapter = new LanguageFilterAdapter(this, area);
        languageList = (RecyclerView) findViewById(R.id.list);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) languageList.getItemAnimator()).setSupportsChangeAnimations(false);
        languageList.setAdapter(languageAdapter);
        Button applyBtn = (Button) findViewById(R.id.apply);
        applyBtn.setOnClickListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Finishing on stop means this screen is never resumed once another activity covers it or
        // the app goes to the background.
        finish();
    }


    @Override
    public void onClick(View v) {
        ClickLogger.logClick(v);
        final int id = v.getId();
        if (id == R.id.apply) {
            LanguageFilterAdapter adapter = languageAdapter;
            AbstractCollection selectedItems = adapter.selected;
            // The adapter's own builder is appended to, so any text it already holds prefixes the
            // ids added here.
            StringBuilder statBuilder = adapter.keyBuilder;
            // With nothing selected the enabled languages are left unchanged.
            if (selectedItems.size() == 0) {
                statBuilder.append("none");
            } else {
                // Replace the previously enabled languages with the selected ones
                Iterator<LanguageFilterAdapter.LanguageItem> iterator = adapter.fallback.iterator();
                while (iterator.hasNext()) {
                    EmotionConfigUtil.removeLanguage(iterator.next().language, null);
                }
                for (LanguageFilterAdapter.LanguageItem item : (AbstractCollection<LanguageFilterAdapter.LanguageItem>) selectedItems) {
                    // Each id is followed by a comma, so ids a and b give "a,b," until the
                    // trailing comma is dropped below.
                    statBuilder.append(item.language.id);
                    statBuilder.append(',');
                    InputLanguage language = item.language;
                    EmotionConfigUtil.enableLanguage(language);
                    EmotionConfigUtil.onLanguageAdded(language.id);
                    String languageId = language.id;
                    // Loads each newly enabled language's dictionary from the path DictionaryUtils
                    // derives for its id.
                    DictionaryUtils.loadDictionary(languageId, DictionaryUtils.getDictionaryPath(languageId));
                }
                // Runs once after the whole selection is enabled rather than once per language.
                EmotionConfigUtil.applyLanguages();
                // Only reached after at least one id was appended, so there is always a trailing
                // comma to drop.
                statBuilder.deleteCharAt(statBuilder.length() - 1);
            }
            CountStatistics.count(200324, statBuilder.toString());
            if (GuideUtils.shouldSkipSkinGuide()) {
                final Intent intent = new Intent(this, SkinIndexActivity.class);
                intent.putExtra("extra_entry_type", 0);
                // NEW_TASK with CLEAR_TOP brings the skin index forward and clears anything above
                // an existing instance of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                final Intent intent = new Intent(this, GuideSelectSkinActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
