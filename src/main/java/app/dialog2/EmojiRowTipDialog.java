/*
 * Builds a short-lived tip dialog at the bottom of the screen, as wide as the screen and as tall
 * as the keyboard's base height, attached to the input view's window. Showing it posts
 * dismissTimer on the main thread with a 3000 ms delay. The timer finds the dialog through
 * dialogRef, which createDialog sets last, and dismisses it only if it is still showing. Taps on
 * the content frame go to a DispatchClickListener built with the dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.config.AppFlavorConfig;
import com.brirevel.kb.R;
import com.brirevel.kb.util.MainThreadUtil;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import display.DensityUtils;
import app.gardatec.ui.DispatchClickListener;
import app.keyboard.ui2.InputViewSwitcher;
import app.keyboard.ui2.KeyboardHeight;
import session.AccountSession;
import app.keyboard.ui.ImageCacheHelper;
import app.tasks.AppContext;

public final class EmojiRowTipDialog extends BaseDialog {
    @NotNull
    public final Context context;
    @NotNull
    public final Runnable dismissTimer;
    @Nullable
    public WeakReference<Dialog> dialogRef;

    public EmojiRowTipDialog(@NotNull InputMethodService context) {
        super();
        this.context = context;
        // One Runnable is made per instance and reused, so every show() posts the same object.
        // Because it checks isShowing, a dialog the user has already closed is left alone.
        this.dismissTimer = new Runnable() {
            @Override
            public void run() {
                Dialog dialog = dialogRef != null ? dialogRef.get() : null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
    }

    @Override
    public final int getType() {
        return 25;
    }

    @NotNull
    @Override
    public final Dialog createDialog() {
        Context context = this.context;
        Dialog dialog = new Dialog(context, R.style.emojiRowTipDialogStyle) {
            @Override
            public final void onBackPressed() {
                super.onBackPressed();
            }

            @Override
            public final void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Window window = this.getWindow();
                if (window != null) {
                    window.setWindowAnimations(0);
                }

            }

            @Override
            public final void show() {
                super.show();
                // The delay is posted after super.show() returns, so the 3000 ms are counted from
                // display, not from creation.
                MainThreadUtil.postDelayed(EmojiRowTipDialog.this.dismissTimer, 3000L);
            }
        };
        // The inflated tip sits inside a FrameLayout that becomes the content view and carries the
        // click listener.
        FrameLayout frameLayout = new FrameLayout(context);
        View view = View.inflate(context, R.layout.layout_emoji_row_tip, null);
        ImageCacheHelper info = (ImageCacheHelper) AccountSession.getInstance().imageHelper;
        info.applyLandPadding(view);
        frameLayout.addView(view);
        frameLayout.setOnClickListener(new DispatchClickListener(dialog,2));
        dialog.setContentView(frameLayout);
        // getWindow can return null, so each attribute write below repeats the null check on
        // params, and nothing is set when there is no window.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow != null ? dialogWindow.getAttributes() : null;
        if (params != null) {
            params.width = -1;
        }

        if (params != null) {
            // The window height is KeyboardHeight.getBaseHeight for this context, not the height
            // of the inflated layout.
            params.height = KeyboardHeight.getBaseHeight(context);
        }

        if (params != null) {
            params.gravity = 80;
        }

        if (params != null) {
            // The bottom offset uses the dimension resource only when the device reports a gesture
            // bar and the build flag GESTUREBAR_HEIGHT is true; otherwise it is 0.
            params.y = DensityUtils.hasGestureBar(AppContext.get()) && AppFlavorConfig.GESTUREBAR_HEIGHT ? (int) AppContext.get().getResources().getDimension(R.dimen.dialog_bottom_popup_window_margin_bottom) : 0;
        }

        View inputView = InputViewSwitcher.INSTANCE.inputView;

        if (params != null) {
            // The token comes from the current input view and is null when there is none.
            params.token = inputView != null ? inputView.getWindowToken() : null;
        }

        if (params != null) {
            params.type = 1003;
        }

        if (dialogWindow != null) {
            dialogWindow.setAttributes(params);
        }

        if (dialogWindow != null) {
            dialogWindow.addFlags(0x20008);
        }

        // On SDK 27 and lower, the window background is set to a fully transparent color.
        if (Build.VERSION.SDK_INT <= 27 && dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }

        // The reference is stored only after all setup. The timer reads it, and holding it weakly
        // does not keep the dialog alive.
        WeakReference<Dialog> ref = new WeakReference<>(dialog);
        this.dialogRef = ref;
        return dialog;
    }
}
