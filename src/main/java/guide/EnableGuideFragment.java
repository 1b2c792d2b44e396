/*
 * Shows the two-step enable guide for the input method, a looping three-image animation, and links
 * to the privacy policy and user agreement. On each resume ImeStatus.getImeState picks the step,
 * and updateStep enables and animates at most one of the two step views. Tapping a step reports 1
 * or 2 to the host through GuideStepListener. LayoutListener starts the image loop on the first
 * layout; it then runs through animRunnable and advanceAnimation on the shared handler until
 * onDetach removes the pending post.
 */
package guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.inputmethod.latin.utils.ImeStatus;
import com.brirevel.kb.R;
import com.brirevel.kb.settings.AgreementActivity;
import com.brirevel.kb.settings.PrivacyActivity;
import com.brirevel.kb.util.HandlerUtil;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.widget.BreathRippleView;
import com.brirevel.kb.widget.CirclePageIndicator;

import com.brirevel.kb.util.ViewUtils;

import web.IntentUtil;

import app.tasks.AppContext;
import app.tasks.Constants;
import app.errorlog.ClickLogger;

import base.BaseFragment;

public class EnableGuideFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Frames of the image loop, shown in this order and wrapping after the third.
     */
    public static final int[] guidePics = new int[]{R.drawable.guiding_user_pic1, R.drawable.guiding_user_pic2, R.drawable.guiding_user_pic3};

    /**
     * Set only when the host context implements GuideStepListener; while it is null, onClick
     * ignores every tap.
     */
    public GuideStepListener listener;
    public BreathRippleView stepOneLayout;
    public BreathRippleView stepTwoLayout;
    public TextView stepOneText;
    public TextView stepTwoText;
    public TextView privacyView;
    public TextView agreementView;
    public ImageView animImage;
    public InputMethodManager inputMethodManager;

    /**
     * Count of frames shown so far; 0 means the loop has not started, which is what LayoutListener
     * checks.
     */
    public int animIndex;

    public Handler handler;

    /**
     * Length of each fade in milliseconds, set to 500 in onCreateView.
     */
    public long animDuration;

    /**
     * Applies the same enabled state to every view passed in.
     */
    public static void setViewsEnabled(boolean enabled, View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setEnabled(enabled);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context instanceof GuideStepListener) {
            listener = (GuideStepListener) context;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_enable_guide, container, false);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(AppContext.getInstance());
        viewConfiguration.getScaledPagingTouchSlop();
        stepOneLayout = (BreathRippleView) contentView.findViewById(R.id.guide_step_one_layout);
        stepTwoLayout = (BreathRippleView) contentView.findViewById(R.id.guide_step_two_layout);
        stepOneText = (TextView) contentView.findViewById(R.id.guide_step_one_tv);
        stepTwoText = (TextView) contentView.findViewById(R.id.guide_step_two_tv);
        privacyView = (TextView) contentView.findViewById(R.id.guide_privacy);
        agreementView = (TextView) contentView.findViewById(R.id.guide_agreement);
        animImage = (ImageView) contentView.findViewById(R.id.anim_img);
        // The layout listener is never removed and fires on every layout pass; the animIndex check
        // inside it keeps later passes from restarting the loop.
        animImage.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        handler = HandlerUtil.getHandler();
        CirclePageIndicator indicator = (CirclePageIndicator) contentView.findViewById(R.id.indicator);
        // Sizes the indicator to the three frames.
        indicator.setRealCount(guidePics.length);
        animDuration = 500;

        String prePrivacy = getString(R.string.guide_privacy_2);
        String userAgreement = getString(R.string.guide_privacy_4);

        // Each link view holds only its link phrase, so its spans cover the whole string from
        // index 0.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(prePrivacy);

        spannableBuilder.setSpan(new PolicySpan(Constants.Links.PRIVACY_POLICY_URL), 0,
                prePrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableBuilder.setSpan(new TypefaceSpan(getString(R.string.default_font)), 0, prePrivacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00ADFF")), 0, prePrivacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyView.setText(spannableBuilder);

        SpannableStringBuilder spannableBuilder2 = new SpannableStringBuilder(userAgreement);
        spannableBuilder2.setSpan(new PolicySpan(IntentUtil.buildUrl(Constants.Links.USER_AGREEMENT_URL)), 0, userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00ADFF")), 0, userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder2.setSpan(new TypefaceSpan(getString(R.string.default_font)), 0, userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementView.setText(spannableBuilder2);
        return contentView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clears the host-bound references and removes any pending animRunnable, so the loop stops
        // reposting after detach.
        if (inputMethodManager != null) {
            inputMethodManager = null;
        }
        listener = null;
        if (handler != null) {
            handler.removeCallbacks(animRunnable);
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        privacyView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        stepOneLayout.setOnClickListener(this);
        stepTwoLayout.setOnClickListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (stepOneLayout != null) {
            stepOneLayout.clearAnimation();
        }

        if (stepTwoLayout != null) {
            stepTwoLayout.clearAnimation();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The state is read again on every resume, so a change made while the fragment was paused
        // is picked up.
        int step = ImeStatus.getImeState(getActivity(), inputMethodManager);
        updateStep(step);
        ViewUtils.updateTextState(stepOneText);
        ViewUtils.updateTextState(stepTwoText);
    }

    @Override
    public final void onClick(View view) {
        ClickLogger.logClick(view);
        // Taps are ignored once the fragment is detached or when the host has no listener.
        if (getActivity() == null || listener == null) {
            return;
        }
        int id = view.getId();
        // A step tap stops that step's animation before telling the host which step, 1 or 2, was
        // chosen.
        if (id == R.id.guide_step_one_layout) {
            stepOneLayout.clearAnimation();
            listener.setStep(1);
        } else if (id == R.id.guide_step_two_layout) {
            stepTwoLayout.clearAnimation();
            listener.setStep(2);
        } else if (id == R.id.guide_privacy) {
            PrivacyActivity.start(getContext());
        } else if (id == R.id.guide_agreement) {
            Context activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, AgreementActivity.class);
                // CLEAR_TOP removes activities above an existing AgreementActivity in its task
                // before it is shown.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Step 0 enables only step one, step 1 only step two, and step 2 neither. Any other value
     * leaves enablement and animation as they were but still refreshes both texts. Nothing happens
     * when the fragment has no activity.
     */
    public final void updateStep(int step) {
        if (getActivity() != null) {
            if (step == 0) {
                setViewsEnabled(true, stepOneLayout, stepOneText);
                setViewsEnabled(false, stepTwoLayout, stepTwoText);
                stepOneLayout.setAnimEnabled(true);
                stepTwoLayout.setAnimEnabled(false);
            } else if (step == 1) {
                setViewsEnabled(false, stepOneLayout, stepOneText);
                setViewsEnabled(true, stepTwoLayout, stepTwoText);
                stepOneLayout.setAnimEnabled(false);
                stepTwoLayout.setAnimEnabled(true);
            } else if (step == 2) {
                setViewsEnabled(false, stepOneLayout, stepOneText);
                setViewsEnabled(false, stepTwoLayout, stepTwoText);
                stepOneLayout.setAnimEnabled(false);
                stepTwoLayout.setAnimEnabled(false);
            }

            ViewUtils.updateTextState(stepOneText);
            ViewUtils.updateTextState(stepTwoText);
        }
    }


    /**
     * Fades the current frame out over animDuration and, when the fade ends, calls
     * advanceAnimation to swap in the next frame.
     */
    public final Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            Animation alphaAnimationOut = new AlphaAnimation(1f, 0f);
            alphaAnimationOut.setDuration(animDuration);
            alphaAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    advanceAnimation(EnableGuideFragment.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animImage.startAnimation(alphaAnimationOut);
        }
    };

    /**
     * Picks the frame as animIndex modulo 3, so counts 0, 1, 2 and 3 show pics 1, 2, 3 and 1, then
     * fades it in. The next animRunnable is posted 3000 ms after the fade-in starts, and its
     * fade-out takes 500 ms, so a new frame appears every 3500 ms.
     */
    public static void advanceAnimation(EnableGuideFragment fragment) {
        int index = fragment.animIndex % guidePics.length;
        fragment.animIndex++;
        fragment.animImage.setImageResource(guidePics[index]);
        Animation alphaAnimationIn = new AlphaAnimation(0f, 1f);
        alphaAnimationIn.setDuration(fragment.animDuration);
        fragment.animImage.startAnimation(alphaAnimationIn);

        if (fragment.handler != null) {
            // Removing first keeps at most one animRunnable pending, even if the loop is started
            // again.
            fragment.handler.removeCallbacks(fragment.animRunnable);
            fragment.handler.postDelayed(fragment.animRunnable, 3000);
        }
    }

    /**
     * Same link behavior as the span in AgreeGuideActivity, but it launches through this fragment
     * and its host activity.
     */
    public final class PolicySpan extends ClickableSpan {
        public final String url;

        public PolicySpan(String url) {
            this.url = url;
        }


        @Override
        public final void onClick(View widget) {
            ClickLogger.logClick(widget);
            // An exact match on the privacy constant opens the in-app page; any other URL goes
            // through buildUrl and a browser intent.
            if (Constants.Links.PRIVACY_POLICY_URL.equals(url)) {
                PrivacyActivity.start(getActivity());
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(IntentUtil.buildUrl(url)));
            // With no app to handle the intent, a toast is shown instead of starting it.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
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
