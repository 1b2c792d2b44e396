/*
 * When the video-guide success dialog is dismissed, marks the video sticker as unlocked on the
 * StickerDetailActivity it was built with, through that activity's static
 * markVideoStickerUnlocked.
 */
package app.sticker;

import com.brirevel.kb.sticker.StickerDetailActivity;

import app.dialog.VideoGuideSuccessDialog;

public final class StickerDetailDismissListener implements VideoGuideSuccessDialog.DismissListener {
    public final StickerDetailActivity stickerDetailActivity;
    public StickerDetailDismissListener(StickerDetailActivity activity) {
        stickerDetailActivity = activity;
    }

    @Override
    public final void onDismiss() {
        StickerDetailActivity.markVideoStickerUnlocked(stickerDetailActivity);
    }
}
