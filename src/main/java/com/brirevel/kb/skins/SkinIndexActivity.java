/*
 * Sets the home layout, and hands itself to DialogManager only while it is resumed.
 */
package com.brirevel.kb.skins;

import android.os.Bundle;

import com.brirevel.kb.R;

import app.dialog3.DialogManager;
import base.BaseActivity;

/** The app's home screen, where every guide flow ends: the sticker store list. */
public class SkinIndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_index);
    }

    /** The home screen hosts the dialog queue while it is in front. */
    @Override
    protected void onResume() {
        super.onResume();
        DialogManager dialogManager = DialogManager.getInstance();
        // The activity is set before showTask is posted, so the task finds its host when it runs
        // on the handler.
        dialogManager.activity = this;
        dialogManager.handler.post(dialogManager.showTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, so the shared manager holds no reference to this screen while it is
        // not in front.
        DialogManager.getInstance().activity = null;
    }
}
