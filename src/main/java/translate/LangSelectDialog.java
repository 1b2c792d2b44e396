/*
 * Builds the full-screen language picker shown over the keyboard, with one scrolling list of
 * source languages and one of target languages taken from AudioSettings. createDialog inflates the
 * layout, colors it from the current theme, pads each list with blank rows and scrolls both lists
 * to the saved pair. It then wires the confirm button to a ConfirmClickListener that reads both
 * adapters. The dialog is held only through a weak reference, which dismiss uses, so a tap on the
 * outer area can close it.
 */
package translate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.EventBus;
import app.dialog2.BaseDialog;
import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.LatinIME;
import com.brirevel.kb.R;
import com.brirevel.kb.translate.request.TranslateSupportLangBean;
import com.brirevel.kb.util.NightModeUtil;
import com.brirevel.kb.util.ViewUtils;

import app.widget.DialogBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import theme.ConfigItem;
import theme.ThemeManager;

public final class LangSelectDialog extends BaseDialog {
    @NotNull
    public final Context context;

    /**
     * These view fields are set in createDialog and stay null if it returns before reaching them.
     */
    public RecyclerView rvSource;
    public RecyclerView rvTarget;
    public TextView tvSelect;
    public TextView tvConfirm;
    public ImageView ivChangeIcon;

    /**
     * Weak so that this object does not keep a closed dialog alive; it is set before any early
     * return in createDialog.
     */
    @Nullable
    public WeakReference<Dialog> dialogRef;

    public LangSelectDialog(@NotNull LatinIME context) {
        this.context = context;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    @Nullable
    public final Dialog createDialog() {
        // Returns null, so nothing is shown, when the dialog has no window, the keyboard has no
        // input view, or either language list is empty; the dialog is built and referenced before
        // those checks.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_translate_lang_select, null);
        DialogBuilder builder = new DialogBuilder(context);
        Dialog dialog = builder.build(true);
        dialog.setContentView(view);
        dialogRef = new WeakReference<>(dialog);
        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        View view2 = InputViewSwitcher.INSTANCE.inputView;
        if (view2 == null) {
            return null;
        }
        AudioSettings config = AudioSettings.INSTANCE;
        Collection<TranslateSupportLangBean> sourceLangs = config.sourceLangs;
        // With no languages known, a SupportLangFetcher is posted on EventBus and the picker is
        // not shown this time; the target list below is handled the same way.
        if (sourceLangs == null || sourceLangs.isEmpty()) {
            EventBus.post(new SupportLangFetcher());
            return null;
        }
        Collection<TranslateSupportLangBean> supportLangs = config.targetLangs;
        if (supportLangs == null || supportLangs.isEmpty()) {
            EventBus.post(new SupportLangFetcher());
            return null;
        }

        View selectLang = view.findViewById(R.id.tv_select);
        tvSelect = (TextView) selectLang;
        View sourceLang = view.findViewById(R.id.rv_source);
        rvSource = (RecyclerView) sourceLang;
        View targetLang = view.findViewById(R.id.rv_target);
        rvTarget = (RecyclerView) targetLang;
        View confirmLang = view.findViewById(R.id.translate_lang_confirm);
        tvConfirm = (TextView) confirmLang;
        View changeIcon = view.findViewById(R.id.translate_change_icon);
        ivChangeIcon = (ImageView) changeIcon;
        ConfigItem theme = ThemeManager.getInstance().currentTheme;
        if (theme != null) {
            // The theme's dialog text color tints the swap icon; in night mode it is forced to -1,
            // which is opaque white as an ARGB int.
            int color = theme.getInt("keyboard", "keyboard_dialog_text_color");
            if (NightModeUtil.isNightModeOn(context)) {
                color = -1;
            }
            Context context = this.context;
            View maskLayout = view.findViewById(R.id.mask);
            int backgroundColor = theme.getInt("keyboard", "keyboard_dialog_background");
            // A zero theme background, or night mode, falls back to the general dialog background
            // resource.
            if (backgroundColor == 0 || NightModeUtil.isNightModeOn(context)) {
                backgroundColor = context.getResources().getColor(R.color.general_dialog_content_bg);
            }
            // Mask gradient from top to bottom: the background at 90% of its alpha, then
            // transparent, then 90% again. For an opaque background, alpha 255 becomes (int) 229.5
            // = 229.
            int[] intArray = new int[]{
                    Color.argb((int) (Color.alpha(backgroundColor) * 0.9f), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)),
                    Color.TRANSPARENT,
                    Color.argb((int) (Color.alpha(backgroundColor) * 0.9f), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor))
            };
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            maskLayout.setBackground(new GradientDrawable(orientation, intArray));
            ivChangeIcon.setColorFilter(color);
        }
        TextView title = tvSelect;
        ViewUtils.applyTitleStyle(title);

        ArrayList<TranslateSupportLangBean> list = config.sourceLangs;
        // Both lists are padded with two blank rows at each end; the adapters and the scroll
        // offsets below index into these padded lists.
        ArrayList<TranslateSupportLangBean> data = addPlaceholders(list);
        LangAdapter sourceAdapter = new LangAdapter(data);

        ArrayList<TranslateSupportLangBean> sourceListData = config.targetLangs;
        ArrayList<TranslateSupportLangBean> data2 = addPlaceholders(sourceListData);
        LangAdapter targetAdapter = new LangAdapter(data2);
        RecyclerView selectLayout = rvSource;
        Context context = view.getContext();
        selectLayout.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView targetLayout = rvTarget;
        Context context2 = view.getContext();
        targetLayout.setLayoutManager(new LinearLayoutManager(context2));
        RecyclerView rvSource2 = rvSource;
        rvSource2.setAdapter(sourceAdapter);
        RecyclerView rvTarget2 = rvTarget;
        rvTarget2.setAdapter(targetAdapter);
        RecyclerView rvTarget3 = rvTarget;
        rvTarget3.post(new InitRunnable(this, 4));
        // With a saved selection, each list scrolls to two rows before the chosen language's
        // padded index; for example, fromLang at raw index 0 is padded index 2, so the list
        // scrolls to position 0.
        if (config.lastSelection != null) {
            // get source position.
            List<TranslateSupportLangBean> sourceItems = sourceAdapter.items;
            TranslateSupportLangBean selectedSource = config.fromLang;
            int indexOfSource = sourceItems.indexOf(selectedSource);

            RecyclerView recyclerViewSource = rvSource;
            recyclerViewSource.scrollToPosition(indexOfSource - 2);
            // get target position.
            List<TranslateSupportLangBean> targetItems = targetAdapter.items;
            TranslateSupportLangBean selectedTarget = config.toLang;
            int indexOfTarget = targetItems.indexOf(selectedTarget);

            RecyclerView recyclerViewTarget = rvTarget;
            recyclerViewTarget.scrollToPosition(indexOfTarget - 2);
        }

        View background = view.findViewById(R.id.dialog_layout);
        ViewUtils.applyContainerStyle(this.context, background);
        // Consume clicks on the dialog body so they do not reach the outer view.
        background.setOnClickListener(new NoopClickListener());
        // A tap on the root view, outside the dialog body, closes the picker.
        view.setOnClickListener(v -> dismiss());
        View confirmBtn = this.tvConfirm;
        // The listener gets both adapters so it can read the chosen pair from them.
        confirmBtn.setOnClickListener(new ConfirmClickListener(this, sourceAdapter, targetAdapter));
        // The window fills the screen and is attached to the keyboard's window through the input
        // view's token, as an application-attached dialog.
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        attr.token = view2.getWindowToken();
        attr.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(attr);
        // Keep the dialog from taking input-method focus.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    /** Closes the picker if it is still shown. */
    public final void dismiss() {
        // If the reference is unset or the dialog has been collected, there is nothing to close.
        Dialog dialog = dialogRef != null ? dialogRef.get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns a new list of two blank beans, every entry of list in order, then two more blank
     * beans; for example, 3 languages become 7 rows. The input list itself is not changed.
     */
    public static ArrayList addPlaceholders(ArrayList list) {
        ArrayList placeDataList = new ArrayList();
        placeDataList.add(new TranslateSupportLangBean("", ""));
        placeDataList.add(new TranslateSupportLangBean("", ""));
        placeDataList.addAll(list);
        placeDataList.add(new TranslateSupportLangBean("", ""));
        placeDataList.add(new TranslateSupportLangBean("", ""));
        return placeDataList;
    }
}
