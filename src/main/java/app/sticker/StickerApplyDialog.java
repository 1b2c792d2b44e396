/*
 * A full-screen dialog holding a focused, cursorless EditText so that the soft keyboard opens over
 * it. The constructor wires KeyboardHideListener and DialogTouchListener so that hiding the
 * keyboard or lifting a touch on the background closes the dialog. Each time the window gains
 * focus, the field is focused again and the keyboard requested. dismiss hides the field and the
 * keyboard before the dialog closes.
 */
package app.sticker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brirevel.kb.emotion.R;
import com.brirevel.kb.sticker.widget.SoftKeyboardListenLayout;
import com.brirevel.kb.util.MainThreadUtil;

public final class StickerApplyDialog extends Dialog {
    public final EditText inputField;
    public String pendingText;

    public StickerApplyDialog(Context context) {
        super(context, R.style.NoTitlePopupDialog);
        // The root of this layout must be a SoftKeyboardListenLayout, because it is cast to one
        // below.
        View dialogView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.dialog_sticker_apply, null);
        inputField = (EditText) dialogView.findViewById(R.id.sticker_apply_edit);
        if (pendingText != null) {
            if (inputField != null) {
                inputField.setPrivateImeOptions("preff_extapk_sticker:" + pendingText);
            } else {
                pendingText = pendingText;
            }
        }
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();
        inputField.setCursorVisible(false);
        ((SoftKeyboardListenLayout) dialogView).setOnSoftKeyboardListener(new KeyboardHideListener(this));
        dialogView.setOnTouchListener(new DialogTouchListener(this));
        // -1 for both sizes is MATCH_PARENT, so the view fills the window.
        addContentView(dialogView, new LinearLayout.LayoutParams(-1, -1));
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window is resized rather than covered when the
        // keyboard shows.
        getWindow().setSoftInputMode(16);
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        // The field is hidden and unfocused, and the keyboard is hidden using the field's window
        // token, before super.dismiss removes the window.
        inputField.setVisibility(8);
        inputField.clearFocus();
        ((InputMethodManager) inputField.getContext().getSystemService("input_method")).hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        super.dismiss();
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The request is posted to the main thread so that it runs after this focus change has
            // been handled, re-applying the focus settings before showSoftInput.
            MainThreadUtil.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    inputField.setFocusable(true);
                    inputField.setFocusableInTouchMode(true);
                    inputField.requestFocus();
                    inputField.setCursorVisible(false);
                    ((InputMethodManager) inputField.getContext().getSystemService("input_method")).showSoftInput(inputField, 0);
                }
            });
        }
    }
}
