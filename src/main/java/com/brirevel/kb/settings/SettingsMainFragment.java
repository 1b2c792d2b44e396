/*
 * Fills the main preference screen from prefs_main. The entries and their intents are defined in
 * that XML, not in code.
 */
package com.brirevel.kb.settings;

import android.os.Bundle;

import com.brirevel.kb.R;
import com.brirevel.kb.annotations.NoProguard;

import base.BaseFragment2;

/**
 * The settings main page, opened from the keyboard. Each entry's intent opens a settings page or
 * screen.
 */
@NoProguard
public class SettingsMainFragment extends BaseFragment2 {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_main);
    }
}
