/*
 * Reads the helper's listener when run, not when created, so the listener current at that moment
 * is told. With no listener, nothing happens.
 */
package tasks;

import com.brirevel.kb.sticker.StickerListDataRequestHelper;

/** On the main thread, tells the helper's listener that the sticker list (request code 1) failed to load. */
public final class FailureRunnable implements Runnable {
    public final StickerListDataRequestHelper helper;
    public final int requestCode;

    public FailureRunnable(StickerListDataRequestHelper helper, int requestCode) {
        this.helper = helper;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        if (helper.listener != null) {
            helper.listener.onFailed();
        }
    }
}
