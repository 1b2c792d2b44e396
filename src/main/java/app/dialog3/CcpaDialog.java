/*
 * Builds the Ccpa notice that DialogManager queues, with a title, body text, a confirm button and
 * a backdrop. When both the privacy-policy and terms-of-use phrases occur in the body, each gets a
 * clickable, medium-weight, highlighted span. Tapping the confirm button or the backdrop reports
 * one statistic and dismisses. The manager uses getDialogFragment and getDialogTag to add the
 * fragment, then calls show, which reports the display statistic; priority 0 puts it ahead of the
 * update (2) and skin (3) dialogs.
 */
package app.dialog3;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticReporter;

import app.privacy.PrivacyLinkSpan;
import app.tasks.Constants;
import base.BaseDialogFragment;

public class CcpaDialog extends BaseDialogFragment implements DialogItem {
    @Override
    public int getPriority() {
        // Smallest value among the queued dialogs, so the comparator lets the queue poll this one
        // first when several are waiting.
        return 0;
    }

    @Override
    public void show() {
        // The manager calls this only after the add transaction was committed without throwing, so
        // the statistic counts displays rather than creations.
        StatisticReporter.report(101314, null);
    }

    @Override
    public DialogFragment getDialogFragment() {
        return this;
    }

    @Override
    public String getDialogTag() {
        // Must stay non-empty: the manager puts an item with an empty tag back into the queue
        // instead of showing it.
        return "CCPADialog";
    }

    @NonNull
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_ccpa, null);
        FrameLayout rootLayout = view.findViewById(R.id.root_layout);
        TextView ccpaTitle = view.findViewById(R.id.ccpa_dialog_title_tv);
        ccpaTitle.setText(R.string.ccpa_dialog_title);

        TextView content = view.findViewById(R.id.ccpa_dialog_content_v);
        int res = R.string.ccpa_dialog_content;
        // Plain text is set first, so the content still shows when either link phrase is missing.
        content.setText(res);

        String privacyPolicy = getString(R.string.ccpa_dialog_privacy_policy);
        String termsOfUse = getString(R.string.ccpa_dialog_terms_of_use);

        // The same text as the resource set above, read as a String so the phrase offsets can be
        // found.
        String textString = getString(res);

        // indexOf finds only the first occurrence, so a phrase that appears twice is linked only
        // where it first appears.
        int startIndex = textString.indexOf(privacyPolicy);
        // The links are added only when both phrases are present; the buttons are wired either
        // way.
        if (startIndex != -1 && textString.indexOf(termsOfUse) != -1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(textString);
            builder.setSpan(new PrivacyLinkSpan(Constants.Links.PRIVACY_POLICY_URL, this, getActivity()), startIndex, startIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TypefaceSpan(getString(R.string.default_font_medium)),
                    startIndex, startIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Each span ends at start plus phrase length; for example, a phrase at index 40 with
            // length 14 covers 40 up to 54, exclusive.
            startIndex = textString.indexOf(termsOfUse);
            builder.setSpan(new PrivacyLinkSpan(Constants.Links.USER_AGREEMENT_URL, this, getActivity()), startIndex, startIndex + termsOfUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TypefaceSpan(getString(R.string.default_font_medium)),
                    startIndex, startIndex + termsOfUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Searched again because startIndex now points at the terms phrase; the colour spans
            // lie over the same ranges as the link spans.
            startIndex = textString.indexOf(privacyPolicy);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.general_dialog_link_highlight_color)), startIndex, startIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            startIndex = textString.indexOf(termsOfUse);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.general_dialog_link_highlight_color)), startIndex, startIndex + termsOfUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content.setText(builder);
            // Without LinkMovementMethod the TextView would not pass taps to the link spans.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView getItView = view.findViewById(R.id.ccpa_dialog_get_it_v);
        getItView.setText(R.string.ccpa_dialog_get_it);

        // The confirm button and the backdrop report the same event number, so the statistic
        // cannot tell them apart.
        getItView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticReporter.report(101315, null);
                // Allowing state loss lets the dismiss go through after the activity has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticReporter.report(101315, null);
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
