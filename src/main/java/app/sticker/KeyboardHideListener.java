/*
 * Dismisses the StickerApplyDialog it was given as soon as the SoftKeyboardListenLayout reports
 * that the soft keyboard is hidden.
 */
package app.sticker;

import com.brirevel.kb.sticker.widget.SoftKeyboardListenLayout;

public final class KeyboardHideListener extends SoftKeyboardListenLayout.OnSoftKeyboardListener {
    public final StickerApplyDialog dialog;
    public KeyboardHideListener(StickerApplyDialog dialog) { this.dialog = dialog; }
    @Override
    public final void onSoftKeyboardHidden() { dialog.dismiss(); }
}
