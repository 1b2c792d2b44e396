/*
 * Settings screen for emoji translate suggestions and their cloud option, with an animated hand
 * guide for users who have not turned the feature on. setupViews binds the views, reads the saved
 * switches from preferences, sets them without firing listeners, and enables the cloud row, title
 * and description only when the main switch is on. The cloud row is visible only when both the
 * cloud config and the pushed preference allow it. The guide runs at most once per process through
 * the static flag, and onStop records that the page was opened so later visits skip it.
 */
package com.brirevel.kb.settings;

import settingshelper.BackClickListener;
import settingshelper.ButtonClickListener;
import settingshelper.EmojiSwitchCheckListener;
import settingshelper.GuideLayoutListener;
import settingshelper.GuideShowTask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.config.EmotionFlavorConfig;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.MainThreadUtil;
import com.brirevel.kb.widget.RippleLayout;
import com.brirevel.kb.widget.switchbutton.SwitchButton;

import app.skin.util.PrefUtils;

import app.tasks.AppContext;
import app.tasks.Constants;

import base.BaseActivity;

import spans.LinkClickSpan;

import language.EmotionConfigUtil;

public class EmojiSuggestionSwitchActivity extends BaseActivity {

    /**
     * Holds the extra_from_et_guide intent extra; stays 0 when the extra is absent or the intent
     * is null.
     */
    public int fromEtGuide = 0;
    public boolean openFromNew = false;
    /**
     * Static, so it lasts across instances of this screen for the life of the process; once set,
     * later openings stop the guide animation instead of scheduling it.
     */
    public static boolean sHasShownGuide = false;
    public boolean hasOpenedGuide = false ;
    public ImageView handGuideView;
    public TextView titleText;
    public TextView descText;
    public RelativeLayout contentLayout;
    public RippleLayout rippleLayout;
    public boolean emojiTranslateEnabled;
    public boolean cloudTranslateEnabled;
    public SwitchButton cloudSwitch;
    public LinearLayout buttonLayout;
    public ImageView backButton;
    public SwitchButton switchButton;

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_emoji_suggestion_switch);
        rippleLayout = findViewById(R.id.ll_content_ess);
        switchButton = findViewById(R.id.switch_button_ess);
        cloudSwitch = findViewById(R.id.switch_button_ecss);
        buttonLayout = findViewById(R.id.layout_button_ecss);
        contentLayout = findViewById(R.id.ll_content_ecss);
        backButton = findViewById(R.id.iv_back_ess);
        titleText = findViewById(R.id.tv_title_ecss);
        descText = findViewById(R.id.tv_desc_ecss);
        handGuideView = findViewById(R.id.hand_guide_view);

        switchButton.setOnCheckedChangeListener(new EmojiSwitchCheckListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        buttonLayout.setOnClickListener(new ButtonClickListener(this));

        openFromNew = PrefUtils.getBoolean(AppContext.getInstance(), "open_from_new", false);
        hasOpenedGuide = PrefUtils.getBoolean(AppContext.getInstance(), "has_opened_et_guide_page", false);
        // The guide layout listener is attached only when the switch is off and the user has
        // neither opened the guide page before nor arrived through the open_from_new path.
        if (!switchButton.isChecked() && !hasOpenedGuide && !openFromNew) {
            switchButton.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this));
        }

        emojiTranslateEnabled = PrefUtils.getBoolean(AppContext.getInstance(), "key_emoji_translate_user_enable", false );
        cloudTranslateEnabled = PrefUtils.getBoolean(AppContext.getInstance(), "key_use_emoji_cloud_translate", false );

        // The NoEvent setters change state without calling EmojiSwitchCheckListener, so restoring
        // saved values does not count as a user toggle.
        switchButton.setCheckedImmediatelyNoEvent(emojiTranslateEnabled );
        cloudSwitch.setCheckedImmediatelyNoEvent(cloudTranslateEnabled);
        // The cloud switch itself ignores taps; taps on the row reach buttonLayout's click
        // listener instead.
        cloudSwitch.setClickable(false);
        titleText.setEnabled(emojiTranslateEnabled);
        descText.setEnabled(emojiTranslateEnabled);
        cloudSwitch.setEnabled(emojiTranslateEnabled);
        buttonLayout.setEnabled(emojiTranslateEnabled);

        boolean cloudConfigDefaultSwitch = EmotionConfigUtil.isCloudTranslateSupported();
        // Falls back to the flavor's local switch when no pushed value has been stored.
        boolean pushCloudSwitch = PrefUtils.getBoolean(AppContext.getInstance(), "key_push_emoji_cloud_translate", EmotionFlavorConfig.CLOUD_EMOJI_TRANSLATE_LOCAL_SWITCH);
        contentLayout.setVisibility(pushCloudSwitch && cloudConfigDefaultSwitch ? View.VISIBLE : View.GONE);

        Intent intent = getIntent();
        if (null != intent) {
            fromEtGuide = intent.getIntExtra("extra_from_et_guide", 0);
        }

        // 设置Emoji翻译联想协议文本
        setupAgreementText();

        // The first setup in a process sets the flag and, for an eligible user, reports the event
        // and shows the guide after 3200 ms; any later setup clears the ripple animation and stops
        // the hand guide.
        if (sHasShownGuide) {
            rippleLayout.clearAnimation();
            rippleLayout.stopGuideAnimation(handGuideView);
        } else {
            sHasShownGuide = true;
            if (!switchButton.isChecked() && !hasOpenedGuide && !openFromNew) {
                StatisticReporter.report(101371, null);
                MainThreadUtil.postDelayed(new GuideShowTask(this), 3200L);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CountStatistics.recordIntent(getIntent());
    }

    @Override
    public final void onStop() {
        super.onStop();
        PrefUtils.putBoolean(AppContext.getInstance(),
                "has_opened_et_guide_page", true);
    }

    /**
     * Turns the two agreement phrases inside the description into privacy-policy and terms links
     * drawn in the medium font. Each phrase is found with indexOf, so only its first occurrence is
     * linked, and if either is missing the description is left untouched. For example, a phrase
     * starting at index 40 with length 14 gets spans from 40 to 54.
     */
    public final void setupAgreementText() {
        String descStr = getString(R.string.ecss_desc);
        String englishStr = getString(R.string.gdpr_agreement_policy);
        String correctStr = getString(R.string.gdpr_agreement_terms_2);
        int englishStart = descStr.indexOf(englishStr);
        int correctStart = descStr.indexOf(correctStr);
        if (englishStart != -1 && correctStart != -1) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(descStr);
            stringBuilder.setSpan(new LinkClickSpan(this, Constants.Links.PRIVACY_POLICY_URL), englishStart, englishStart + englishStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new LinkClickSpan(this, Constants.Links.TERMS_URL), correctStart, correctStart + correctStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new TypefaceSpan(getString(R.string.default_font_medium)), correctStart, correctStart + correctStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new TypefaceSpan(getString(R.string.default_font_medium)), englishStart, englishStart + englishStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colours the whole text, links included: a more opaque black when the feature is
            // enabled, a fainter one when it is off.
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(emojiTranslateEnabled ? "#99000000" : "#4C000000")), 0, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Links respond to taps only when both the main and the cloud options are on;
            // otherwise the spans are drawn but no movement method dispatches their clicks.
            if (emojiTranslateEnabled && cloudTranslateEnabled) {
                descText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            descText.setText(stringBuilder);
            titleText.setEnabled( emojiTranslateEnabled );
            descText.setEnabled(emojiTranslateEnabled);
        }
    }

}
