/*
 * Forwards straight to the user guide: onCreate starts GuidingForUserActivity with extra_entry 0
 * in a fresh task, clearing any existing one, and finishes without setting content of its own.
 */
package com.brirevel.kb.settings;

import android.content.Intent;
import android.os.Bundle;

import com.brirevel.kb.settings.guide.GuidingForUserActivity;

import base.BaseActivity;

public class SettingsNoneActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, GuidingForUserActivity.class);
        intent.putExtra("extra_entry",
                0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
