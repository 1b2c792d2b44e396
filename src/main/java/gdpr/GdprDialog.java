/*
 * Builds the consent dialog shown over the keyboard, with agree and reject buttons and a tappable
 * policy phrase inside the body text. onCreateDialog wraps a GdprContentView in a plain Dialog
 * whose show reports event 200547 with the scene and then calls the listener's onShow. Each exit
 * (either button, the policy span or the back key) ends in dismissDialog, which closes whatever
 * Dialog the inherited dialogRef still holds. The listener hears onAgree or onReject before the
 * dismissal, and the span opens the privacy screen without telling the listener at all.
 */
package gdpr;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.settings.PrivacyActivity;
import com.brirevel.kb.util.AppInfoUtil;
import com.brirevel.kb.util.ToastUtil;
import com.brirevel.kb.util.ViewUtils;

import session.AccountSession;
import app.crash.CrashSwitchCache;
import app.dialog2.BaseDialog;
import app.keyboard.ui.ImageCacheHelper;
import app.keyboard.ui2.KeyboardHeight;
import web.IntentUtil;
import app.tasks.AppContext;
import app.tasks.Constants;

public final class GdprDialog extends BaseDialog {
    /**
     * The input method service passed to the constructor, kept as a plain Context for building the
     * dialog and its content view.
     */
    public final Context mContext;
    /**
     * May be null; each place that calls it checks first, so the dialog also works with no
     * listener.
     */
    public final GdprListener listener; // 接口监听
    /**
     * Sent as the extra value of the shown, agree and reject counters (200547, 200548, 200549).
     */
    public final String scene; // 使用场景标识

    // 构造函数
    public GdprDialog(LatinIME context, GdprListener listener, String scene) {
        this.mContext = context;
        this.listener = listener;
        this.scene = scene;
    }

    // 定义接口，负责处理关键事件
    public interface GdprListener {
        void onShow(); // 显示时的回调

        void onAgree(); // 点击同意时的回调

        void onReject(); // 点击拒绝时的回调
    }

    // 工具方法，用于隐藏当前对话框
    public static void dismissDialog(GdprDialog gdprDialog) {
        // No-op when the base dialog holds no reference yet or its referent has been cleared, so
        // every exit path can call it without checking first.
        if (gdprDialog.dialogRef == null) {
            return;
        }
        if (gdprDialog.dialogRef.get() != null) {
            gdprDialog.dialogRef.get().dismiss();
        }
    }

    // 覆写创建对话框方法
    @Override
    public final Dialog onCreateDialog() {
        Context context = this.mContext;
        // 创建对话框内容视图
        GdprContentView contentView = new GdprContentView(context);
        // An anonymous subclass, so the back key and show can be hooked without a separate Dialog
        // class.
        final Dialog dialog = new Dialog(context,
                R.style.dialogNoTitleDialogSessionLog) {
            // 覆写 onBackPressed 方法，返回时关闭对话框
            @Override
            public final void onBackPressed() {
                // super.onBackPressed cancels the dialog if it is cancelable; the dismissDialog
                // call afterwards closes it through the base dialog's reference, as the other exit
                // paths do.
                super.onBackPressed();
                dismissDialog(GdprDialog.this);
            }

            // 覆写 show 方法，记录显示行为并调用监听器显示事件
            @Override
            public final void show() {
                // The counter and onShow run only after super.show() has returned, so the listener
                // is told after the window has been shown.
                super.show();
                CountStatistics.count(200547, scene);
                if (listener != null) {
                    listener.onShow();
                }
            }
        };
        dialog.setContentView(contentView); // 设置布局内容
        // Outside taps cannot close it, which leaves the two buttons, the policy link and the back
        // key as the only ways out.
        dialog.setCanceledOnTouchOutside(false); // 禁止点击外部关闭对话框
        return dialog;
    }

    // 类型标识，固定为 0
    @Override
    public final int getType() {
        return 0;
    }

    // 内部类：GdprContentView，负责定义对话框的具体内容视图
    public final class GdprContentView extends FrameLayout implements View.OnClickListener {
        public GdprContentView(Context context) {
            super(context);
            // Inflating with this as root attaches the layout directly under the FrameLayout.
            View contentView = LayoutInflater.from(context).inflate(R.layout.gdpr_dialog_continue, this);

            // 初始化视图组件
            TextView gdprBtnYes = contentView.findViewById(R.id.gdprBtnYes);
            TextView gdprBtnNo = contentView.findViewById(R.id.gdprBtnNo);
            gdprBtnYes.setOnClickListener(this);
            gdprBtnNo.setOnClickListener(this);

            LinearLayout privacyAgreeContainer = contentView.findViewById(R.id.privacy_agree_container);
            int keyboardHeight = KeyboardHeight.getKeyboardTotalHeight(AppContext.getContext());
            int minHeight = getResources().getDimensionPixelSize(R.dimen.general_dimen_dp_256);
            // The container's minimum height is raised to the full keyboard height only when that
            // exceeds the general_dimen_dp_256 size; e.g. a 900 px keyboard with a 672 px
            // dimension gives a minimum of 900, while a 600 px keyboard leaves the layout's own
            // minimum in place.
            if (keyboardHeight > minHeight) {
                privacyAgreeContainer.setMinimumHeight(KeyboardHeight.getKeyboardTotalHeight(AppContext.getContext()));
            }
            AccountSession accountSession = AccountSession.getInstance();
            // The cast assumes the session's imageHelper is an ImageCacheHelper; any other type
            // throws ClassCastException while the view is built.
            ImageCacheHelper imageCacheHelper = (ImageCacheHelper) accountSession.imageHelper;
            imageCacheHelper.applyLandPadding(privacyAgreeContainer); // 调整布局内边距
            TextView gdprTextTitle = contentView.findViewById(R.id.gdprTvTitle);
            TextView gdprTextContent = contentView.findViewById(R.id.gdprTvContent);
            // LinkMovementMethod routes taps on the text to the ClickableSpan set below; without
            // it the policy phrase would not respond.
            gdprTextContent.setMovementMethod(LinkMovementMethod.getInstance());

            // 构建内容文本
            String keyText = context.getString(R.string.gdpr_agreement_policy);
            String originalText = context.getString(R.string.gdpr_dialog_continue_content);
            // indexOf finds only the first occurrence, so only that occurrence of the policy
            // phrase becomes a link.
            int keyTextIndex = originalText.indexOf(keyText);
            SpannableStringBuilder spannableText = new SpannableStringBuilder();
            // When the phrase is missing, the counter records the app info and the content is set
            // to the still empty builder, so the body shows no text rather than unlinked text.
            if (keyTextIndex == -1) {
                CountStatistics.count(200559, "GdprDialogContinue" + " | " + AppInfoUtil.getAppInfo());
            } else {
                spannableText = new SpannableStringBuilder(originalText);

                // 设置超链接
                String privacyURL = Constants.Links.PRIVACY_POLICY_URL;
                IntentUtil.buildUrl(privacyURL);
                // The link, font and color spans share one range from the index to index plus
                // length; e.g. "Privacy Policy" found at 9 in "Read the Privacy Policy" covers
                // characters 9 to 23.
                spannableText.setSpan(new PrivacySpan(), keyTextIndex, keyText.length() + keyTextIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String font = context.getString(R.string.default_font_medium);
                spannableText.setSpan(new TypefaceSpan(font), keyTextIndex, keyText.length() + keyTextIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置颜色高亮
                int highLightColor = getResources().getColor(R.color.miui_high_light_color);
                spannableText.setSpan(new ForegroundColorSpan(highLightColor), keyTextIndex, keyText.length() + keyTextIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            gdprTextContent.setText(spannableText);

            // 调整字体等工具视图显示样式
            ViewUtils.applyContainerStyle(context, privacyAgreeContainer);
            ViewUtils.applyTitleStyle(gdprTextTitle);
            ViewUtils.applyContentStyle(gdprTextContent);
        }

        // 点击事件处理逻辑
        @Override
        public final void onClick(View v) {
            // Only the two button ids are handled; clicks from any other view do nothing.
            int clickId = v.getId();
            if (clickId == R.id.gdprBtnYes) { // 点击了同意按钮
                CountStatistics.count(200548, scene);
                if (listener != null) {
                    listener.onAgree();
                }
                // The tag saved here differs from GdprFragment's, so agreement from the two entry
                // points is stored under separate keys.
                CrashSwitchCache.save("GdprDialogContinue");
                dismissDialog(GdprDialog.this);
            } else if (clickId == R.id.gdprBtnNo) { // 点击了拒绝按钮
                CountStatistics.count(200549, scene);
                if (listener != null) {
                    listener.onReject();
                }
                // The reject path shows a toast and writes nothing to CrashSwitchCache.
                ToastUtil.getInstance().show(R.string.gdpr_reject_agreement_toast, 0);
                dismissDialog(GdprDialog.this);
            }
        }

        // 内部类：PrivacySpan，用于处理链接点击事件
        public final class PrivacySpan extends ClickableSpan {
            @Override
            public final void onClick(View v) {
                // 打开隐私协议页面
                PrivacyActivity.start((GdprContentView.this).getContext());
                // Opening the privacy screen also closes the dialog, without calling onAgree or
                // onReject on the listener.
                dismissDialog(GdprDialog.this);
            }
        }
    }
}
