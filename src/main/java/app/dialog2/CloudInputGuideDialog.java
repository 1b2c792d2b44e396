/*
 * Builds a keyboard prompt that offers to turn on cloud input. isEnabled makes it available only
 * while ConditionUtils.isEmailField is true. onCreateDialog inflates and styles the layout and
 * sets up four exits: back, cancel, tapping the mask, and accept. Accept also saves the switch and
 * notifies CloudInputUtils. The body text ends with a tappable privacy-policy link. Building the
 * dialog marks the guide as shown, and tapping the link later resets that mark. Every exit goes
 * through the static dismissDialog, which reaches the dialog only through the inherited weak
 * dialogRef.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.brirevel.kb.R;
import com.brirevel.kb.cloudinput.CloudInputUtils;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.util.ConditionUtils;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.util.ViewUtils;

import web.IntentUtil;
import app.keyboard.ui2.InputViewSwitcher;
import app.mmkv.MmkvEnabler;
import app.errorlog.ExceptionReporter;
import session.AccountSession;
import app.keyboard.ui.ImageCacheHelper;
import app.skin.util.PrefUtils;
import app.sync.SyncHelper;
import app.tasks.AppContext;
import app.tasks.Constants;

public final class CloudInputGuideDialog extends BaseDialog
{
    public CloudInputGuideDialog(final InputMethodService context) {
        this.context = context;
    }

    @Override
    public final int getType() {
        // Each dialog class in this package returns a different constant here: 0, 13, 16, 23 and
        // 25.
        return 16;
    }
    
    @Override
    public final boolean isEnabled() {
        // The returned instance is discarded. The answer comes only from the static isEmailField
        // flag.
        ConditionUtils.getInstance();
        return ConditionUtils.isEmailField;
    }
    
    @Override
    public final Dialog onCreateDialog() {
        // With no themed context on the input view switcher, no dialog is built and null is
        // returned, so callers must handle a null dialog.
        if (InputViewSwitcher.INSTANCE.themedContext == null) {
            return null;
        }
        // Back runs the normal cancel handling first and then dismissDialog, so back and the
        // buttons end in the same dismiss call.
        final Dialog dialog = new Dialog(this.getContext(), R.style.dialogNoTitle) {
            @Override
            public final void onBackPressed() {
                super.onBackPressed();
                dismissDialog(CloudInputGuideDialog.this);
            }
        };
        final View inflate = View.inflate(this.getContext(), R.layout.cloud_input_guide_dialog, null);
        final View viewById = inflate.findViewById(R.id.content);
        final TextView textView = (TextView)inflate.findViewById(R.id.cloud_input_title);
        final TextView textView2 = (TextView)inflate.findViewById(R.id.cloud_input_content);
        ViewUtils.applyContainerStyle(this.getContext(), viewById);
        ViewUtils.applyTitleStyle(textView);
        ViewUtils.applyContentStyle(textView2);
        ((ImageCacheHelper) AccountSession.getInstance().imageHelper).applyLandPadding(viewById);
        inflate.findViewById(R.id.cloud_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismissDialog(CloudInputGuideDialog.this);
                // The statistic is reported after the dismiss call, so it is sent even when the
                // weak reference is already empty.
                StatisticReporter.report(100954, null);
            }
        });
        inflate.findViewById(R.id.cloud_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismissDialog(CloudInputGuideDialog.this);
                final Context context = getContext();
                // The switch is stored three ways. commit() writes the default shared preferences
                // synchronously. PrefUtils keeps a local copy. The sync store gets the value only
                // when both sync and MMKV are enabled. CloudInputUtils is notified only after
                // these writes.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cloud_input_switch", true).commit();
                PrefUtils.putBoolean(AppContext.get(), "key_local_cloud_input_switch", true);
                if (SyncHelper.isSyncEnabled() && MmkvEnabler.enabled) {
                    SyncHelper.putSync("key_local_cloud_input_switch", true);
                }
                CloudInputUtils.onCloudInputSwitchOn();
                StatisticReporter.report(100953, null);
            }
        });
        // Tapping the mask dismisses without reporting anything, unlike the cancel button.
        inflate.findViewById(R.id.container_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismissDialog(CloudInputGuideDialog.this);
            }
        });
        final String string = this.getContext().getResources().getString(R.string.cloud_input_guide_content);
        // The body is the content string with the policy string appended. For example, content of
        // length 40 and policy of length 14 give spans from 40 to 54, so only the policy text
        // becomes the link.
        final String netContent = string + this.getContext().getResources().getString(R.string.cloud_input_guide_policy);
        if (string != null && netContent != null) {
            final SpannableStringBuilder text = new SpannableStringBuilder(netContent);
            // The span receives the policy URL after IntentUtil.buildUrl has processed it.
            text.setSpan(new TextViewClickSpan(this.getContext(), IntentUtil.buildUrl(Constants.Links.PRIVACY_POLICY_URL)), string.length(), netContent.length(), 33);
            text.setSpan(new TypefaceSpan(this.getContext().getString(R.string.default_font)), string.length(), netContent.length(), 33);
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#009AFF")), string.length(), text.length(), 33);
            textView2.setText(text);
            // LinkMovementMethod is what delivers taps on the text to the ClickableSpan; without
            // it the link does not react.
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
            textView2.setText(text);
        }
        // The shown flag is written while the dialog is being built, before it is displayed. A tap
        // on the policy link sets it back to false.
        PrefUtils.putBoolean(AppContext.get(), "key_cloud_input_guide_show", true);
        CountStatistics.count(100952, null);
        dialog.setContentView(inflate);
        // Tapping outside the window also closes the dialog, besides the mask listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    
    /**
     * Does nothing when the reference was never set or the dialog has been collected.
     */
    public static void dismissDialog(final CloudInputGuideDialog cloudInputGuideDialog) {
        if (cloudInputGuideDialog.dialogRef != null) {
            final Dialog dialog = cloudInputGuideDialog.dialogRef.get();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
    
    /**
     * Link span that opens its URL in an external viewer and records that the policy details were
     * opened. It draws in the same blue as the body's color span.
     */
    public static final class TextViewClickSpan extends ClickableSpan
    {
        public final Context mContext;
        public final String url;
        
        public TextViewClickSpan(final Context mContext, final String url) {
            this.mContext = mContext;
            this.url = url;
        }
        
        @Override
        public final void onClick(final View view) {
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.url));
            intent.setFlags(268435456);
            StatisticReporter.report(100955, null);
            // The report and both preference writes happen before the launch attempt, so they are
            // kept even when no viewer exists or startActivity throws.
            PrefUtils.putBoolean(AppContext.get(), "key_cloud_input_guide_show", false);
            PrefUtils.putBoolean(AppContext.get(), "key_cloud_input_guide_detail_show", true);
            try {
                // A null context or an intent that no activity can handle falls through to the
                // toast branch instead of launching.
                if (this.mContext != null && intent.resolveActivity(this.mContext.getPackageManager()) != null) {
                    this.mContext.startActivity(intent);
                }
                else {
                    final ToastUtil toastUtil = ToastUtil.getInstance();
                    final InputMethodService ime = toastUtil.ime;
                    // Anchor the toast to the clicked view only while the keyboard is visible
                    toastUtil.show(ime == null || !ime.isInputViewShown() ? null : view,
                            AppContext.get().getResources().getString(R.string.failed_to_open_the_browser), 0);
                }
            }
            catch (Exception e) {
                // Exceptions are reported with a fixed class-path label and printed; they are not
                // rethrown, so the click always returns normally.
                ExceptionReporter.report("com/brirevel/kb/widget/keyboardialog/CloudInputGuideDialog$TextViewClickSpan", "onClick", e);
                e.printStackTrace();
            }
        }
        
        @Override
        public final void updateDrawState(final TextPaint textPaint) {
            // Replaces ClickableSpan's default link styling with the fixed blue plus an underline.
            textPaint.setColor(Color.parseColor("#009AFF"));
            textPaint.setUnderlineText(true);
        }
    }
}
