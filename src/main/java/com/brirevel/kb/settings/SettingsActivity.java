package com.brirevel.kb.settings;

import base.BaseActivity;

/**
 * The settings screen. Callers name the page to show in the extra "SettingsActivity" (for example
 * "SettingsMainFragment") and who opened it in "start_by_who".
 */
public class SettingsActivity extends BaseActivity {
}
