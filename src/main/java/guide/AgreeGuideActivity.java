/*
 * Shows a full-screen consent page whose policy text carries two tappable links, and forwards to
 * the guiding activity once consent is given. onCreate goes straight to the guiding page when
 * shouldShowAgreement returns false. Otherwise it lays out the page and wires the agree button to
 * AgreeClickListener, which records consent and calls openGuidingPage. The inner PolicySpan opens
 * the privacy page in-app and other links in a browser.
 */
package guide;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import web.IntentUtil;

import text.StringUtils;

import com.brirevel.kb.R;
import com.brirevel.kb.settings.PrivacyActivity;
import com.brirevel.kb.settings.guide.GuidingForUserActivity;
import com.brirevel.kb.util.ErrorHandler;
import com.brirevel.kb.util.ToastUtil;

import app.errorlog.ClickLogger;
import app.errorlog.ExceptionReporter;
import app.tasks.AppContext;
import app.tasks.Constants;

import base.BaseActivity;

public final class AgreeGuideActivity extends BaseActivity {

    public TextView policyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return keeps the layout from being built for an activity that openGuidingPage
        // has already finished.
        if (!shouldShowAgreement()) {
            openGuidingPage();
            return;
        }
        exitCallback = this::finish;
        // Immersive sticky mode hides the status and navigation bars and lays content out beneath
        // them; a swipe shows the bars only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.activity_agree_guide);
        // Drops the window background so only the inflated layout draws.
        getWindow().setBackgroundDrawable(null);
        policyView = findViewById(R.id.privacy_policy_tv);
        findViewById(R.id.agree_guide_btn).setOnClickListener(new AgreeClickListener(this));
        setupContent();
    }

    @Override
    public final boolean shouldShowTitle() {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Starts GuidingForUserActivity with extra_entry 1 and finishes this activity. If the start
     * throws ActivityNotFoundException, finish is skipped and the error is reported, so the user
     * stays on this page.
     */
    public final void openGuidingPage() {
        try {
            Intent intent = new Intent(this, GuidingForUserActivity.class);
            intent.putExtra("extra_entry", 1);
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            ExceptionReporter.report("com/brirevel/kb/settings/guide/AgreeGuideActivity", "openActivateImePage", e);
            ErrorHandler.handle(e);
        }
    }

    /**
     * Joins the four string resources and finds the link phrases with indexOf, which returns the
     * first match. If prePrivacy were "Read our " and privacy "Privacy Policy", the privacy spans
     * would cover 9 to 23. If a link phrase also occurs earlier in the text, its spans land on
     * that earlier copy.
     */
    @Override
    public final void setupPolicyText() {
        // Retrieve Privacy source text
        String prePrivacy = getString(R.string.guide_privacy_1);
        String privacy = getString(R.string.guide_privacy_2);
        String preUserAgreement = getString(R.string.guide_privacy_3);
        String userAgreement = getString(R.string.guide_privacy_4);

        String sourceString = StringUtils.concat(
                prePrivacy, privacy, preUserAgreement, userAgreement
        );

        int privacyStartIndex = sourceString.indexOf(privacy);
        int userAgreementStartIndex = sourceString.indexOf(userAgreement);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(sourceString);
        int tintColor = AppContext.getInstance().getResources().getColor(R.color.agree_guide_policy_text_color);
        // The base tint covers the whole text, and the two link ranges also get their own click,
        // typeface and color spans.
        spannableBuilder.setSpan(new ForegroundColorSpan(tintColor), 0,
                spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new PolicySpan(Constants.Links.PRIVACY_POLICY_URL), privacyStartIndex, privacyStartIndex + privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableBuilder.setSpan(new TypefaceSpan(getString(R.string.default_font)), privacyStartIndex, privacyStartIndex + privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00ADFF")), privacyStartIndex, privacyStartIndex + privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The agreement URL passes through buildUrl here, and PolicySpan.onClick passes it through
        // buildUrl again before parsing it.
        spannableBuilder.setSpan(new PolicySpan(IntentUtil.buildUrl(Constants.Links.USER_AGREEMENT_URL)), userAgreementStartIndex, userAgreementStartIndex + userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new TypefaceSpan(getString(R.string.default_font)), userAgreementStartIndex, userAgreementStartIndex + userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00ADFF")), userAgreementStartIndex, userAgreementStartIndex + userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyView.setText(spannableBuilder);
        // LinkMovementMethod lets the TextView deliver taps to the ClickableSpan ranges; without
        // it the links would not respond.
        policyView.setMovementMethod(LinkMovementMethod.getInstance());

        policyView.setText(spannableBuilder);
    }

    /**
     * Click span that holds its target URL. The privacy URL is matched with equals against the
     * constant, so only that exact string opens the in-app page.
     */
    public final class PolicySpan extends ClickableSpan {
        public final String url;

        public PolicySpan(String url) {
            this.url = url;
        }

        @Override
        public final void onClick(View widget) {
            ClickLogger.logClick(widget);
            if (Constants.Links.PRIVACY_POLICY_URL.equals(url)) {
                PrivacyActivity.start(AgreeGuideActivity.this);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(IntentUtil.buildUrl(url)));
            // resolveActivity returns null when no app handles the VIEW intent, and in that case
            // the toast replaces a launch that would throw.
            if (intent.resolveActivity(AgreeGuideActivity.this.getPackageManager()) != null) {
                AgreeGuideActivity.this.startActivity(intent);
            } else {
                ToastUtil.getInstance().show(R.string.failed_to_open_the_browser, 0);
            }
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF00ADFF"));
            ds.setUnderlineText(true);
        }
    }

}
