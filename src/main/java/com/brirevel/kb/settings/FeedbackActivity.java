/*
 * Feedback form with a content field and a contact field, where the action bar's send menu is
 * enabled only while the content field has text. Both fields are cleared on every resume. Tapping
 * send logs the click and closes the screen, and back also hides the soft keyboard.
 */
package com.brirevel.kb.settings;

import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.errorlog.ClickLogger;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.widget.CustomEmojiEditText;

import base.BaseActivity;

/**
 * 反馈界面
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the zero flags value when hiding the keyboard and as the length threshold for
     * enabling send.
     */
    public static final int MODE_DEFAULT = 0;

    public CustomEmojiEditText contentEdit;
    public CustomEmojiEditText contactEdit;

    public final ContentTextWatcher contentWatcher = new ContentTextWatcher();

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard through the decor view's window token; skipped if the input
        // method service is unavailable.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            IBinder windowToken = getWindow().getDecorView().getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, MODE_DEFAULT);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_activity_feedback);
        contentEdit = findViewById(R.id.feedback_content);
        contentEdit.addTextChangedListener(contentWatcher);

        contactEdit = findViewById(R.id.feedback_contact);

        actionbarController.setMenu(getResources().getString(R.string.feedback_send));
        actionbarController.actionbar.setMenuClickListener(this);

        CountStatistics.recordIntent(getIntent());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing the content field also fires the text watcher, so the send menu is turned off
        // for the empty text.
        contentEdit.setText("");
        contactEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        // Listener for the action bar menu set in onCreate; it logs the click, then finishes the
        // screen.
        ClickLogger.logClick(v);
        finish();
    }

    private class ContentTextWatcher implements TextWatcher {

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Send is enabled once the content has at least one character: length 1 gives true,
            // length 0 gives false.
            actionbarController.actionbar.setMenuEnable(s.length() > MODE_DEFAULT);
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    }

}
