/*
 * A dialog-style screen for adding a user entry made of a stroke and a candidate to a ranking tag.
 * Two text watchers keep OK enabled only while both fields hold non-blank text. The candidate
 * watcher also shrinks its font to fit and rejects input that cannot fit. On OK the entry is
 * queued with a fresh id, added to the ranking and mark stores, announced, and returned to the
 * caller through the activity result. Cancel and back return RESULT_CANCELED.
 */
package com.brirevel.kb.ranking.view.container;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import base.BaseActivity;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.ranking.model.DicRankingData;
import com.brirevel.kb.util.RecyclerLookup;
import com.brirevel.kb.widget.CustomEmojiEditText;

import dicranking.DicMarkStore;
import dicranking.DicRankingNotifier;
import dicranking.DicRankingStore;

import app.errorlog.ClickLogger;

import java.util.UUID;

import display.DensityUtils;
import app.tracking.DisplayMetricsHelper;

public class DicDialogActivity extends BaseActivity {
    public CustomEmojiEditText strokeEdit;
    public CustomEmojiEditText candidateEdit;
    public Button okButton;
    /**
     * The tag is static, so it is shared by every instance. Each onCreate overwrites it from the
     * "tag_name" extra, and it becomes null if that extra is missing.
     */
    public static String tagName = "";

    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            ClickLogger.logClick(view);
            DicDialogActivity activity = DicDialogActivity.this;
            if (activity == null) {
                return;
            }
            int vid = view.getId();
            if (vid == R.id.setting_dic_adduser_btn_cancel) {
                CountStatistics.count(100295, null);
                activity.onBackPressed();
            } else if (vid == R.id.setting_dic_adduser_btn_ok) {
                CountStatistics.count(100047, null);
                String strokeText = activity.strokeEdit.getText().toString();
                CountStatistics.count(200191, strokeText.length());
                String candidateText = activity.candidateEdit.getText().toString();
                // The emptiness check uses the raw text. Whether or not an entry is saved, the
                // activity finishes afterwards, and without a result it returns the default
                // canceled code.
                if (!"".equals(strokeText) && !"".equals(candidateText)) {
                    // CR and LF are stripped from both fields, so "ab\r\ncd" is stored as "abcd".
                    String candidate = candidateText.replace("\r", "").replace("\n", "");
                    String stroke = strokeText.replace("\r", "").replace("\n", "");
                    // The id is a random UUID with its hyphens removed, giving 32 hex characters.
                    // It serves as both the guid and the id, so the queued entry and the store
                    // record can be matched.
                    String swapGuid = UUID.randomUUID().toString().replace("-", "");
                    new RecyclerLookup(activity, swapGuid, tagName).execute(new RecyclerLookup.Entry[]{new RecyclerLookup.Entry(candidate, stroke)});
                    Intent intent = new Intent();
                    intent.putExtra("stroke", stroke);
                    intent.putExtra("candidate", candidate);
                    intent.putExtra("tag", tagName);
                    // -1 is RESULT_OK. The caller receives the cleaned stroke and candidate
                    // together with the tag.
                    activity.setResult(-1, intent);
                    // The locally created record starts out marked with a mark count of 1. It is
                    // added to both stores before the listeners are notified, so they can see it
                    // when the notification arrives.
                    DicRankingData modelRank = new DicRankingData();
                    modelRank.mIsLocal = true;
                    modelRank.mGuid = swapGuid;
                    modelRank.mId = swapGuid;
                    modelRank.mCandidate = candidate;
                    modelRank.mIsMarked = true;
                    modelRank.mMarkNum = 1;
                    modelRank.mStroke = stroke;
                    modelRank.createTime = System.currentTimeMillis();
                    DicRankingStore.getInstance().add(modelRank);
                    DicMarkStore.getInstance().add(modelRank);
                    DicRankingNotifier.onDataAdded(activity, modelRank);
                }
                activity.finish();
            }
        }
    };

    public final TextWatcher strokeWatcher = new TextWatcher() {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // Trimming means whitespace-only input keeps OK disabled.
            if (!TextUtils.isEmpty(strokeEdit.getText().toString().trim()) && !TextUtils.isEmpty(candidateEdit.getText().toString().trim())) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        }
    };

    public final TextWatcher candidateWatcher = new TextWatcher() {
        public final Paint paint = new Paint();

        // Captured before every edit, so afterTextChanged can roll back to the text as it was
        // before the change.
        public CharSequence previousText;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // The fitting logic needs a mutable SpannableStringBuilder for the rollback. Other
            // Editable types only update the OK button.
            if (editable instanceof SpannableStringBuilder) {
                int width = candidateEdit.getMeasuredWidth();
                // The width is 0 until layout has run, so edits made before the first measure skip
                // the fitting.
                if (width > 0) {
                    paint.set(candidateEdit.getPaint());
                    // Fitting always starts again from 24dp, so deleting text lets the size grow
                    // back toward 24dp.
                    float textSize = DisplayMetricsHelper.dpToPx(DicDialogActivity.this, 24.0F);
                    // Each padding is subtracted twice. For example, a width of 600 with 20px on
                    // each side gives 600 - 40 - 40 = 520.
                    int maxWidth = width - candidateEdit.getPaddingLeft() * 2 - candidateEdit.getPaddingRight() * 2;
                    paint.setTextSize(textSize);
                    int i = 0;
                    int count = 0;
                    // Shrink the text size in steps of 3 until the candidate fits the field
                    while (true) {
                        float measureText = paint.measureText(editable.toString());
                        if (measureText <= maxWidth) break;
                        i++;
                        textSize -= 3.0F;
                        paint.setTextSize(textSize);
                        count = 1;
                    }
                    if (count != 0) {
                        // setTextSize(float) takes sp, so the px size is converted back before it
                        // is applied. The field is changed only when at least one step was taken.
                        float size = DensityUtils.pxToSp(DicDialogActivity.this, textSize);
                        candidateEdit.setTextSize(size);
                    }
                    // Too long to fit even after ten steps: restore the previous text
                    if (!TextUtils.equals(editable.toString(), previousText) && i >= 10) {
                        SpannableStringBuilder builder = ((SpannableStringBuilder) editable);
                        CharSequence restoreText = previousText;
                        builder.delete(0, editable.length());
                        builder.append(restoreText);
                    }
                }
            }
            // The same enable rule as the stroke watcher, re-checked here because changes to the
            // candidate field also affect it.
            if (!TextUtils.isEmpty(strokeEdit.getText().toString().trim()) && !TextUtils.isEmpty(candidateEdit.getText().toString().trim())) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        }
    };

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The keyboard request waits 300ms after the window attaches, which gives the field time
        // to be laid out and focusable. The Handler runs the request on the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (candidateEdit != null) {
                    // "input_method" is Context.INPUT_METHOD_SERVICE.
                    InputMethodManager inputMethodManager = (InputMethodManager) candidateEdit.getContext().getSystemService("input_method");
                    inputMethodManager.showSoftInput(candidateEdit, 0);
                }
            }
        }, 300L);
    }

    @Override
    public final void onBackPressed() {
        // 0 is RESULT_CANCELED. It is set before the default back handling finishes the activity.
        setResult(0, new Intent());
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContainerInit.init();
        setContentView(R.layout.activity_add_ranking);
        Intent intent = this.getIntent();
        if (intent != null) {
            tagName = intent.getStringExtra("tag_name");
            intent.getBooleanExtra("is_mybox", false);
        }
        okButton = (Button) findViewById(R.id.setting_dic_adduser_btn_ok);
        okButton.setOnClickListener(this.clickListener);
        // OK stays disabled until the watchers see non-blank text in both fields.
        okButton.setEnabled(false);
        findViewById(R.id.setting_dic_adduser_btn_cancel).setOnClickListener(this.clickListener);
        strokeEdit = (CustomEmojiEditText) findViewById(R.id.setting_dic_adduser_stroke);
        strokeEdit.addTextChangedListener(strokeWatcher);
        candidateEdit = (CustomEmojiEditText) findViewById(R.id.setting_dic_adduser_candidate);
        candidateEdit.addTextChangedListener(candidateWatcher);
        CountStatistics.recordIntent(this.getIntent());
    }
}
