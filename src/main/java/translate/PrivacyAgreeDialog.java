/*
 * Builds the translation privacy consent dialog shown over the keyboard and routes the user's
 * choice to an AgreeListener. onCreateDialog inflates the layout, sizes and pads it to the
 * keyboard, styles the text, appends a clickable learn-more link to the body and wires the close,
 * agree and disagree controls. dismiss reads the dialog back through the inherited dialogRef, so
 * it has an effect only once that reference holds a dialog. The link span and CancelClickListener
 * both close the dialog before they call onDisagree.
 */
package translate;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import session.AccountSession;

import app.dialog2.BaseDialog;
import app.keyboard.ui.ImageCacheHelper;
import app.keyboard.ui2.KeyboardHeight;
import app.tasks.AppContext;

import com.brirevel.kb.R;
import com.brirevel.kb.settings.PrivacyActivity;
import com.brirevel.kb.util.KeyboardUtil;
import com.brirevel.kb.util.ViewUtils;

import app.widget.DialogBuilder;

import java.lang.ref.Reference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import theme.ConfigItem;
import theme.DarkThemeConfig;
import theme.ThemeManager;

/**
 * Asks the user to accept the translation privacy terms. Both the disagree button and the privacy
 * link end in AgreeListener.onDisagree.
 */
public final class PrivacyAgreeDialog extends BaseDialog {
    @NotNull
    public final Context context;

    @NotNull
    public final AgreeListener agreeListener;

    public interface AgreeListener {
        void onAgree();

        void onDisagree();
    }

    public PrivacyAgreeDialog(@NotNull Context context, @NotNull AgreeListener agreeListener) {
        this.context = context;
        this.agreeListener = agreeListener;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    @NotNull
    public final Context getContext() {
        return context;
    }

    @Override
    @Nullable
    public final Dialog onCreateDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.translate_privacy_agree_dialog, null);
        DialogBuilder builder = new DialogBuilder(context);
        Dialog dialog = builder.build(false);
        dialog.setContentView(view);
        View container = view.findViewById(R.id.privacy_agree_container);
        TextView title = view.findViewById(R.id.agree_title);
        TextView content = view.findViewById(R.id.agree_content);
        int keyboardTotalHeight = KeyboardHeight.getKeyboardTotalHeight(AppContext.getInstance());
        // The container grows to the full keyboard height only when that height exceeds the 256dp
        // dimension; a shorter keyboard keeps the layout's own minimum height.
        if (keyboardTotalHeight > view.getResources().getDimensionPixelSize(R.dimen.general_dimen_dp_256)) {
            container.setMinimumHeight(KeyboardHeight.getKeyboardTotalHeight(AppContext.getInstance()));
        }
        ((ImageCacheHelper) AccountSession.getInstance().imageHelper).applyLandPadding(container);
        ViewUtils.applyContainerStyle(context, container);
        ViewUtils.applyTitleStyle(title);
        ViewUtils.applyContentStyle(content);
        // LinkMovementMethod is what lets the ClickableSpan below receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        Context context2 = view.getContext();
        String string = context2.getResources().getString(R.string.translate_agree_dialog_content);
        String join = " " + context2.getResources().getString(R.string.faq_learn_more) + " >";
        String concat = string + join;
        // The span runs from the end of the body to the end of the whole string, leading space
        // included; for example, a 40-character body with a 13-character suffix gets a span from
        // 40 to 53.
        int length = string.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(concat);
        spannableString.setSpan(new PrivacyLinkSpan(), length, join.length() + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        ImageView ivClose = view.findViewById(R.id.close_img);
        ivClose.setOnClickListener(new ViewClickAction(this, 1));
        // When padding is enabled, the close icon's end margin grows by the mode width times
        // KeyboardUtil.sidePaddingRatio, so the icon moves in with the padded content.
        if (((ImageCacheHelper) AccountSession.getInstance().imageHelper).isPaddingEnabled()) {
            // For example, a mode width of 1000 px and a ratio of 0.05 add 50 px to the end
            // margin.
            int widthForMode = (int) (KeyboardHeight.getWidthForMode(AppContext.getInstance()) * KeyboardUtil.sidePaddingRatio);
            ViewGroup.LayoutParams layoutParams = ivClose.getLayoutParams();
            // Only margin-capable layout params carry an end margin; with any other params the
            // icon stays where it is.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMarginEnd(marginLayoutParams.getMarginEnd() + widthForMode);
                ivClose.setLayoutParams(layoutParams);
            }
        }
        TextView okBtn = view.findViewById(R.id.agree_in_button);
        okBtn.setOnClickListener(new ActionClickListener(this, 2));
        TextView disAgreeBtn = view.findViewById(R.id.disagree_in_button);
        // Disagree reports the cancel statistic, closes this dialog, then calls onDisagree.
        disAgreeBtn.setOnClickListener(new CancelClickListener(this));
        return dialog;
    }

    /** Builds the dialog for the caller to show; null when there is nothing to show. */
    public final Dialog show() {
        return createDialog();
    }

    /**
     * Reads the dialog from the inherited weak reference; if the reference is unset or already
     * cleared, nothing happens.
     */
    public final void dismiss() {
        Dialog dialog = null;
        Reference<Dialog> ref = this.dialogRef;
        if (ref != null) {
            dialog = ref.get();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Link on the appended learn-more text: a tap closes the dialog, opens PrivacyActivity from
     * the tapped view's context, then declines.
     */
    public final class PrivacyLinkSpan extends ClickableSpan {
        @Override
        public final void onClick(@NotNull View widget) {
            dismiss();
            PrivacyActivity.start(widget.getContext());
            agreeListener.onDisagree();
        }

        @Override
        public final void updateDrawState(@NotNull TextPaint ds) {
            // The color depends only on whether the current theme is a DarkThemeConfig flagged
            // dark; any other theme, or no theme, takes the second branch.
            ConfigItem themeConfig = ThemeManager.getInstance().currentTheme;
            boolean isDarkTheme = false;
            if (themeConfig != null && themeConfig instanceof DarkThemeConfig) {
                if (((DarkThemeConfig) themeConfig).isDarkTheme) {
                    isDarkTheme = true;
                }
            }
            int color;
            if (isDarkTheme) {
                Context context = PrivacyAgreeDialog.this.context;
                int miui_high_light_color = R.color.miui_high_light_color;
                // A copied Configuration with uiMode overridden resolves the highlight color for
                // that mode rather than the context's current one, and the context's own
                // configuration is left untouched.
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.uiMode = 33;
                color = context.createConfigurationContext(configuration).getColor(miui_high_light_color);
            } else {
                color = context.getResources().getColor(R.color.miui_high_light_color);
            }
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }
}
