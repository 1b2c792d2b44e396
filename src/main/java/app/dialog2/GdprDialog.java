/*
 * Builds a consent dialog that outside taps cannot close. Its content view, GdprView, shows a
 * title, two text blocks and a message with two tappable links, one to the privacy policy and one
 * to the terms. Each show() raises gdpr_show_dialog_count. A tap on either link lowers it again,
 * floored at 0, and sets gdpr_dialog_click_detail. Agree stores consent and then dismisses; close
 * only dismisses. All of these go through the static dismissDialog on the outer instance's weak
 * dialogRef.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.settings.PrivacyActivity;
import com.brirevel.kb.util.AppInfoUtil;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.util.ViewUtils;

import app.crash.CrashSwitchCache;
import web.IntentUtil;
import session.AccountSession;
import app.keyboard.ui.ImageCacheHelper;
import app.skin.util.PrefUtils;
import app.tasks.AppContext;
import app.tasks.Constants;

public final class GdprDialog extends BaseDialog {
    public GdprDialog(InputMethodService context) {
        this.context = context;
    }

    @Override
    public final int getType() {
        return 23;
    }

    @Override
    public final Dialog onCreateDialog() {
        // The content view is built before the dialog, with the same getContext value.
        GdprView contentView = new GdprView(getContext());
        Dialog dialog = new Dialog(getContext(), R.style.dialogNoTitleDialogSessionLog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                dismissDialog(GdprDialog.this);
            }

            @Override
            public void show() {
                // The count is changed in show(), so building the dialog without showing it leaves
                // the count untouched. PrefUtils takes the value before the key in both getInt and
                // putInt.
                super.show();
                CountStatistics.count(100769, null);
                int count = PrefUtils.getInt(getContext(), 0, "gdpr_show_dialog_count");
                count++;
                PrefUtils.putInt(getContext(), count, "gdpr_show_dialog_count");
            }
        };
        dialog.setContentView(contentView);
        // Outside taps do not close it. Back, the two buttons and either link are the ways out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Does nothing when the reference was never set or the dialog has been collected.
     */
    public static void dismissDialog(GdprDialog dialog) {
        if (dialog.dialogRef != null && dialog.dialogRef.get() != null) {
            dialog.dialogRef.get().dismiss();
        }
    }

    /**
     * Inner, non-static class, so it and its span can reach the enclosing GdprDialog through
     * getOuterDialog.
     */
    public final class GdprView extends FrameLayout implements View.OnClickListener {
        public final Context context;

        public GdprView(Context context) {
            super(context);
            this.context = context;
            final View content = LayoutInflater.from(context).inflate(R.layout.gdpr_dialog_agreement, this);
            final View rootView = content.findViewById(R.id.content);
            final TextView title1 = (TextView) content.findViewById(R.id.gdprTvPolicy_0);
            final TextView title2 = (TextView) content.findViewById(R.id.gdprTvPolicy_1);
            // This lookup goes through this view rather than content. inflate with this as root
            // attaches the layout and returns this, so both search the same tree.
            final TextView gdprTvPolicy = (TextView) this.findViewById(R.id.gdprTvPolicy);
            final TextView title3 = (TextView) content.findViewById(R.id.gdprTvPolicy_2);
            ViewUtils.applyContainerStyle(context, rootView);
            ViewUtils.applyTitleStyle(title1);
            ViewUtils.applyContentStyle(title2);
            ViewUtils.applyContentStyle(gdprTvPolicy);
            ViewUtils.applyContentStyle(title3);
            final ImageCacheHelper skinInfo = (ImageCacheHelper) AccountSession.getInstance().imageHelper;
            skinInfo.applyLandPadding(rootView);

            // Both buttons share this view's onClick, which tells them apart by id.
            content
                    .findViewById(R.id.gdprBtnClose).setOnClickListener(this);
            content
                    .findViewById(R.id.gdprBtnAgree).setOnClickListener(this);

            final String string = context.getString(R.string.gdpr_agreement_content_2);
            final String policy = context.getString(R.string.gdpr_agreement_privacy_policy);
            final String terms = context.getString(R.string.gdpr_agreement_terms);
            // Both link texts must appear inside the message. If either is missing, the event is
            // counted with app info and the constructor returns early. gdprTvPolicy then keeps its
            // layout text and gets no links or movement method. The policy is checked first, so if
            // both are missing only 200559 is counted.
            final int privacyIdx = string.indexOf(policy);
            final int termsIdx = string.indexOf(terms);
            if (privacyIdx == -1) {
                CountStatistics.count(200559, "GdprDialog | " + AppInfoUtil.getAppInfo());
                return;
            }
            if (termsIdx == -1) {
                CountStatistics.count(200560, "GdprDialog | " + AppInfoUtil.getAppInfo());
                return;
            }

            // Example: the message "Read our Privacy Policy and Terms" with policy "Privacy
            // Policy" gives privacyIdx 9 and a span from 9 to 23. The terms "Terms" gives termsIdx
            // 28 and a span from 28 to 33.
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            spannableStringBuilder.setSpan(
                    new PolicyLinkSpan(Constants.Links.PRIVACY_POLICY_URL),
                    privacyIdx,
                    privacyIdx + policy.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new PolicyLinkSpan(Constants.Links.USER_AGREEMENT_URL),
                    termsIdx,
                    termsIdx + terms.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new TypefaceSpan(context.getString(R.string.default_font_medium)),
                    termsIdx,
                    termsIdx + terms.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new TypefaceSpan(context.getString(R.string.default_font_medium)),
                    privacyIdx,
                    privacyIdx + policy.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This span is applied last and covers the whole message, links included.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(AppContext.get().getResources().getColor(R.color.gdpr_agreement_dialog_message_color)),
                    0,
                    spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            gdprTvPolicy.setText(spannableStringBuilder);
            // The movement method is what lets the PolicyLinkSpan receive taps.
            gdprTvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            gdprTvPolicy.setText(spannableStringBuilder);
        }

        @Override
        public final void onClick(View v) {
            int id = v.getId();
            // The crash cache save and the consent flag are written before the dismiss. Close
            // skips both and only dismisses.
            if (id == R.id.gdprBtnAgree) {
                CrashSwitchCache.save("GdprDialog");
                PrefUtils.putBoolean(context, "key_use_had_agree_privacy", true);
                CountStatistics.count(100770, null);
                dismissDialog(getOuterDialog());
            }
            else if (id == R.id.gdprBtnClose) {
                dismissDialog(getOuterDialog());
            }
        }

        /**
         * Link span for one URL. The privacy-policy URL opens PrivacyActivity. Any other URL opens
         * as a view intent after IntentUtil.buildUrl. Either way the show count is undone and the
         * dialog closes.
         */
        public final class PolicyLinkSpan extends ClickableSpan {
            public final String url;

            public PolicyLinkSpan(String url) {
                this.url = url;
            }

            @Override
            public final void onClick(View widget) {
                // Undoes the show's increment: a stored 3 becomes 2, and a stored 0 would give -1,
                // which is clamped to 0.
                int count = PrefUtils.getInt(getContext(), 0, "gdpr_show_dialog_count");
                count--;
                PrefUtils.putInt(getContext(), (count < 0) ? 0 : count,
                        "gdpr_show_dialog_count");
                PrefUtils.putBoolean(getContext(), "gdpr_dialog_click_detail", true);
                // The check compares the raw URL with PRIVACY_POLICY_URL, so only the policy span
                // takes this branch. The terms span goes to the external viewer, with a toast when
                // nothing resolves.
                if (Constants.Links.PRIVACY_POLICY_URL.equals(url)) {
                    PrivacyActivity.start(getContext());
                }
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(Uri.parse(IntentUtil.buildUrl(url)));
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    else {
                        ToastUtil.getInstance().show(R.string.failed_to_open_the_browser, 0);
                    }
                }
                // The dismiss runs after either branch, including when the toast is shown.
                dismissDialog(getOuterDialog());
            }
        }

        /**
         * Gives the nested span and the click handler the enclosing dialog for dismissDialog.
         */
        final GdprDialog getOuterDialog() {
            return GdprDialog.this;
        }
    }
}
