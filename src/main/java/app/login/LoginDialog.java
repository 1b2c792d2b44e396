/*
 * Login dialog offering Facebook and Google sign-in, with a GDPR consent step shown inside the
 * same dialog when consent is missing. onClick either calls loginWithProvider directly or swaps
 * the login layout for the consent panel and waits for Yes. loginWithProvider picks the strategy
 * on the shared LoginManager, creating it on first use, starts the login, then dismisses this
 * dialog. onClick depends on the view fields filled in onCreateView, so clicks only work once the
 * view exists.
 */
package app.login;

import web.IntentUtil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import callback.CallbackManagerImpl;
import callback.RequestCodes;

import com.config.AppFlavorConfig;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.settings.PrivacyActivity;
import com.brirevel.kb.skins.self.SelfActivity;
import com.brirevel.kb.skins.self.SelfDismissRunnable;
import com.brirevel.kb.util.ClickThrottle;
import com.brirevel.kb.util.ToastUtil;

import sdk.RequestCallback;
import sdk.SdkController;

import app.tasks.AppContext;
import app.tasks.Constants;
import app.skin.util.PrefUtils;

import auth.FacebookCallback;
import auth.FacebookLoginStrategy;
import auth.GoogleLoginStrategy;
import auth.LoginManager;
import auth.LoginResultListener;

import base.BaseDialogFragment;

import errors.SdkException;

import app.crash.CrashSwitchCache;

public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    /**
     * These view fields are assigned in onCreateView and used by onClick to switch between the
     * login panel and the consent panel.
     */
    public FrameLayout gdprFrame;
    public LinearLayout loginLayout;
    public TextView noButton;
    /**
     * Optional; when set, onDismiss treats it as a SelfActivity.DismissHandler.
     */
    public DismissCallback dismissCallback;
    public TextView yesButton;

    /**
     * Returns null when UGC login is off for this flavor or the call is a fast repeat click, so
     * callers must handle null. The add uses container id 0, so the fragment shows only as a
     * dialog. commitAllowingStateLoss allows state loss, so it can show after onSaveInstanceState but
     * may be lost on restore.
     */
    public static LoginDialog show(FragmentManager fragmentManager, boolean isPayment) {
        if (!AppFlavorConfig.IS_ENABLE_UGC_LOGIN) {
            return null;
        }
        if (ClickThrottle.isFastClick()) {
            return null;
        }
        CountStatistics.count(100663, null);
        LoginDialog dialog = new LoginDialog();
        Bundle args = new Bundle();
        args.putBoolean("payment", isPayment);
        dialog.setArguments(args);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        String fragmentTag = "LoginDialog";
        transaction.add(dialog, fragmentTag);
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * providerType 1 selects Facebook and 2 selects Google; any other value leaves
     * loginManager.current as it was. The dialog is dismissed in every case, including when login
     * is switched off.
     */
    public final void loginWithProvider(int providerType) {
        LoginManager loginManager = LoginManager.getInstance();
        FragmentActivity activity = getActivity();
        // The switch is read from preferences once, defaulting to true, and then kept in the
        // static field for later calls.
        if (CrashSwitchCache.loginSwitch == null) {
            CrashSwitchCache.loginSwitch = PrefUtils.getBoolean(AppContext.getContext(), "key_ugc_account_login_switch", true);
        }
        if (CrashSwitchCache.isLoginSupported() && CrashSwitchCache.loginSwitch) {
            if (providerType == 1) {
                // The Facebook strategy is built once per LoginManager. Its callback is registered
                // under the request code for 1, so the activity result for that code reaches
                // FacebookCallback.
                if (loginManager.facebookStrategy == null) {
                    FacebookLoginStrategy facebookStrategy = new FacebookLoginStrategy();
                    loginManager.facebookStrategy = facebookStrategy;
                    facebookStrategy.callbackManager = new CallbackManagerImpl();
                    SdkController sdkController = SdkController.getInstance();
                    CallbackManagerImpl callbackManager = facebookStrategy.callbackManager;
                    FacebookCallback facebookCallback = new FacebookCallback(facebookStrategy);
                    if (!(callbackManager instanceof CallbackManagerImpl)) {
                        throw new SdkException("Unexpected CallbackManager, please use the provided Factory.");
                    }
                    int requestCode = RequestCodes.toRequestCode(1);
                    RequestCallback requestCallback = new RequestCallback(sdkController, facebookCallback);
                    callbackManager.callbacks.put(requestCode, requestCallback);
                }
                loginManager.current = loginManager.facebookStrategy;
            } else if (providerType == 2) {
                // The Google strategy is likewise created once and then reused.
                if (loginManager.googleStrategy == null) {
                    loginManager.googleStrategy = new GoogleLoginStrategy();
                }
                loginManager.current = loginManager.googleStrategy;
            }
            // Resets the cancelled flag so that a flag left by an earlier attempt, for example by
            // LoadingDialog.onCancel, does not carry over to this login.
            loginManager.current.setCancelled(false);
            loginManager.current.login(activity, new LoginResultListener(loginManager, activity, providerType));
        }
        dismissAllowingStateLoss();
    }

    @Override
    public final void onClick(View clickedView) {
        // The click is counted with the provider number, 1 for Facebook and 2 for Google, before
        // the consent check runs.
        int clickedViewId = clickedView.getId();
        int facebookLoginId = R.id.facebook_login;
        if (clickedViewId == facebookLoginId) {
            CountStatistics.count(200475, 1);
        } else if (clickedView.getId() == R.id.google_login) {
            CountStatistics.count(200475, 2);
        }

        // Without GDPR consent, ask for it first and log in once it is given.
        if (!CrashSwitchCache.isEnabled()) {
            // Hides the login buttons (8 is GONE), shows the consent panel (0 is VISIBLE) and
            // stretches the window to MATCH_PARENT (-1) in both directions.
            loginLayout.setVisibility(8);
            gdprFrame.setVisibility(0);
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.width = -1;
                    attributes.height = -1;
                    window.setAttributes(attributes);
                }
            }
            // Taps outside the dialog must not close it while consent is pending.
            dialog.setCanceledOnTouchOutside(false);
            CountStatistics.count(200547, "login");
            // The listener captures clickedView, so Yes logs in with whichever provider button
            // opened the consent panel. A later click replaces the listener on both buttons.
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    int viewId = view.getId();
                    int gdprBtnNo = R.id.gdprBtnNo;
                    if (viewId == gdprBtnNo) {
                        CountStatistics.count(200549, "login");
                        ToastUtil.getInstance().show(R.string.gdpr_reject_agreement_toast, 0);
                        // Refusing consent shows a toast and closes the dialog without logging in.
                        dismissAllowingStateLoss();
                    } else if (viewId == R.id.gdprBtnYes) {

                        CrashSwitchCache.save("LoginDialog");
                        CountStatistics.count(200548, "login");
                        if (clickedView.getId() == R.id.facebook_login) {
                            // Consent is saved first, then the chosen provider logs in;
                            // loginWithProvider dismisses the dialog itself.
                            loginWithProvider(1);
                        } else if (clickedView.getId() == R.id.google_login) {

                            loginWithProvider(2);
                        }
                    }
                }
            };
            yesButton.setOnClickListener(onClickListener);
            noButton.setOnClickListener(onClickListener);
        } else if (clickedView.getId() == R.id.facebook_login) {
            loginWithProvider(1);
        } else if (clickedView.getId() == R.id.google_login) {

            loginWithProvider(2);
        }
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View loginDialogView = View.inflate(getContext(), R.layout.login_dialog, null);
        Button facebookLoginButton = (Button) loginDialogView.findViewById(R.id.facebook_login);
        loginLayout = (LinearLayout) loginDialogView.findViewById(R.id.llLogin);
        gdprFrame = (FrameLayout) loginDialogView.findViewById(R.id.gdprContinueDialog);
        TextView loginContent = (TextView) loginDialogView.findViewById(R.id.login_content);
        Bundle arguments = getArguments();
        // getArguments() is set only by show, so this code expects the dialog to be created there.
        // Payment mode swaps in the payment prompt text.
        if (arguments.getBoolean("payment")) {
            loginContent.setText(R.string.log_in_with_your_social_account_for_payment);
        }

        facebookLoginButton.setOnClickListener(this);
        Button googleLoginButton = (Button) loginDialogView.findViewById(R.id.google_login);
        googleLoginButton.setOnClickListener(this);
        // Flavors that drop Google login hide its button (8 is GONE); its click listener is still
        // attached.
        if (AppFlavorConfig.REMOVE_GOOGLE_ACCOUNT_LOGIN) {
            googleLoginButton.setVisibility(8);
        }
        noButton = (TextView) loginDialogView.findViewById(R.id.gdprBtnNo);
        yesButton = (TextView) loginDialogView.findViewById(R.id.gdprBtnYes);
        TextView gdprContent = (TextView) loginDialogView.findViewById(R.id.gdprTvContent);
        String privacyPolicy = getContext().getString(R.string.gdpr_agreement_policy);
        String linkContent = getContext().getString(R.string.gdpr_dialog_continue_content);
        // Finds the policy phrase inside the consent text. For content "Read our Privacy Policy"
        // and the phrase "Privacy Policy", index is 9 and both spans cover 9 to 23. If the phrase
        // is absent, index is -1 and the text stays plain.
        int index = linkContent.indexOf(privacyPolicy);
        SpannableStringBuilder builder = new SpannableStringBuilder(linkContent);
        if (index >= 0) {
            IntentUtil.checkLink(Constants.Links.PRIVACY_POLICY_URL);
            PrivacyLinkSpan span = new PrivacyLinkSpan();
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join
            // the span.
            builder.setSpan(span, index, index + privacyPolicy.length(), 33);
            String font = getContext().getString(R.string.default_font_medium);
            TypefaceSpan typefaceSpan = new TypefaceSpan(font);
            builder.setSpan(typefaceSpan, index, index + privacyPolicy.length(), 33);
        }

        gdprContent.setText(builder);
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it, the
        // policy link would not respond.
        gdprContent.setMovementMethod(LinkMovementMethod.getInstance());
        gdprContent.setText(builder);

        return loginDialogView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DismissCallback dismissCallback = this.dismissCallback;
        if (dismissCallback != null) {
            // The callback must be a SelfActivity.DismissHandler or this cast throws.
            SelfActivity.DismissHandler dismissHandler = (SelfActivity.DismissHandler) dismissCallback;
            // new Handler() binds to the calling thread's looper, and the runnable runs 100 ms
            // after the dismiss.
            Handler handler = new Handler();
            SelfDismissRunnable selfDismissRunnable = new SelfDismissRunnable(dismissHandler);
            handler.postDelayed(selfDismissRunnable, 100L);
        }
    }

    public interface DismissCallback {
    }


    /**
     * Opens the privacy screen from the dialog's context when the policy phrase is tapped.
     */
    public final class PrivacyLinkSpan extends ClickableSpan {

        @Override
        public final void onClick(View widget) {
            PrivacyActivity.start(LoginDialog.this.getContext());
        }
    }
}
