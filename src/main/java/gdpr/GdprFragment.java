/*
 * Fragment version of the consent prompt: it inflates the same layout as GdprDialog, turns the
 * policy phrase inside the body into a highlighted link to the privacy screen, and closes itself
 * from either button or from the link. Unlike GdprDialog it has no listener or scene; the button
 * counters go out with a null extra, and the agree path saves its own CrashSwitchCache tag.
 */
package gdpr;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.StatisticReporter;
import com.brirevel.kb.settings.PrivacyActivity;
import com.brirevel.kb.util.AppInfoUtil;
import com.brirevel.kb.util.ToastUtil;

import app.crash.CrashSwitchCache;
import base.BaseDialogFragment;
import app.tasks.Constants;

public class GdprFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final int FLAG_NONE = 0;

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater) {
        // 通过布局资源 R.layout.gdpr_dialog_continue 创建视图
        View view = View.inflate(getContext(), R.layout.gdpr_dialog_continue, null);

        // 初始化视图组件并绑定点击事件
        view.findViewById(R.id.gdprBtnYes).setOnClickListener(this); // “同意”按钮
        view.findViewById(R.id.gdprBtnNo).setOnClickListener(this); // “不同意”按钮
        TextView tvContent = view.findViewById(R.id.gdprTvContent); // 内容显示 TextView

        // 从资源中获取关键文本和完整内容文本
        String keyText = getString(R.string.gdpr_agreement_policy); // 关键文本，比如协议名称
        String originalText = getString(R.string.gdpr_dialog_continue_content); // 完整内容
        // Only the first occurrence of the phrase is found and linked.
        int keyTextIndex = originalText.indexOf(keyText); // 关键文本位置索引

        // 如果完整文本中不包含 keyText，记录一个异常统计事件
        if (keyTextIndex == -1) {
            // When the phrase is missing, setText is never reached, so the content keeps whatever
            // text the layout gave it.
            StatisticReporter.report(200559 /* 异常事件 ID */, "GdprFragmentDialogContinue" + " | " + AppInfoUtil.getAppInfo());
        } else {
            // 构造带有超链接样式的 SpannableStringBuilder
            SpannableStringBuilder spannableText = new SpannableStringBuilder(originalText);

            // 设置超链接
            String policyUrl = Constants.Links.PRIVACY_POLICY_URL;
            // Span range is from the index up to index plus phrase length, end excluded; a phrase
            // of 14 characters at 9 covers 9 to 23.
            spannableText.setSpan(new PrivacyLinkSpan(), keyTextIndex, keyText.length() + keyTextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置文本颜色为半透明黑色
            int colorBlack = Color.parseColor("#d6000000");
            // Spans the whole text from 0 to its length; the highlight span added later over the
            // key range is applied after it, so the phrase takes the highlight color and the rest
            // keeps this one.
            spannableText.setSpan(new ForegroundColorSpan(colorBlack), 0, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置字体
            String font = getString(R.string.default_font_medium); // 从资源读取字体名
            spannableText.setSpan(new TypefaceSpan(font), keyTextIndex, keyText.length() + keyTextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置关键文本颜色（高亮）
            int highLightColor = getResources().getColor(R.color.miui_high_light_color); // 高亮颜色
            spannableText.setSpan(new ForegroundColorSpan(highLightColor), keyTextIndex, keyText.length() + keyTextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 将设置完成的 SpannableStringBuilder 应用到 TextView
            tvContent.setText(spannableText);

            // 启用文本的点击事件（用于点击关键文本）
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spannableText);
        }

        // 返回配置好的视图
        return view;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Only the two button ids act; clicks from any other view are ignored.
        if (id == R.id.gdprBtnYes) {
            StatisticReporter.report(200548 /* 记录同意事件 */, null);
            CrashSwitchCache.save("GdprFragmentDialogContinue");
            // Both buttons close the fragment; only agree writes to CrashSwitchCache and only
            // reject shows the toast.
            dismissAllowingStateLoss(); // 同意时关闭对话框
        } else if (id == R.id.gdprBtnNo) {
            StatisticReporter.report(200549 /* 记录拒绝事件 */, null);
            ToastUtil.getInstance().show(R.string.gdpr_reject_agreement_toast, 0); // 显示 Toast 提示用户拒绝
            dismissAllowingStateLoss(); // 拒绝时关闭对话框
        }
    }

    // 内部类：自定义关键文本的超链接行为
    public final class PrivacyLinkSpan extends ClickableSpan {
        @Override
        public final void onClick(View widget) {
            PrivacyActivity.start(getContext()); // 启动隐私政策 Activity
            // The link opens the privacy screen with the fragment's context and then closes the
            // fragment.
            dismissAllowingStateLoss(); // 隐私链接点击后关闭对话框
        }
    }
}
