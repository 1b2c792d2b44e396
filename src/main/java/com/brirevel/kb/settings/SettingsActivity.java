/*
 * Hosts a settings page chosen at run time. onCreate reads the page's simple class name from the
 * intent, prefixes this package and instantiates it through the fragment factory into
 * base_content.
 */
package com.brirevel.kb.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brirevel.kb.R;

import base.BaseActivity;

/**
 * The settings screen. Callers name the page to show in the extra "SettingsActivity" (for example
 * "SettingsAdvancedFragment", a fragment of this package) and who opened it in "start_by_who".
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void setupLayout() {
        setBaseLayout(R.layout.layout_settings_base_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getIntent().getStringExtra("SettingsActivity");
        // Only on a first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy. Without the extra, only the base
        // layout shows.
        if (savedInstanceState == null && page != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), SettingsActivity.class.getPackage().getName() + "." + page);
            // commitNow applies the replace before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.base_content, fragment).commitNow();
        }
    }
}
