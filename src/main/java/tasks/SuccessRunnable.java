/*
 * Carries a loaded result to the helper's listener on the main thread. The listener is read when
 * run, so if it was cleared in the meantime, nothing is delivered.
 */
package tasks;

import com.brirevel.kb.sticker.StickerListDataRequestHelper;

/** On the main thread, hands a loaded sticker list (request code 1) to the helper's listener. */
public final class SuccessRunnable implements Runnable {
    public final int requestCode;
    public final StickerListDataRequestHelper helper;
    public final StickerListDataRequestHelper.Result result;

    public SuccessRunnable(int requestCode, StickerListDataRequestHelper helper, StickerListDataRequestHelper.Result result) {
        this.requestCode = requestCode;
        this.helper = helper;
        this.result = result;
    }

    @Override
    public void run() {
        if (helper.listener != null) {
            helper.listener.onResult(result);
        }
    }
}
