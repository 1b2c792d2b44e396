/*
 * A Runnable that StickerListLoadTask posts to the main thread to hand a parsed sticker list to
 * the helper's listener. The listener is read when run executes, not when the task is posted, so
 * the one current at that time receives the result. With no listener set, the result is dropped.
 */
package app.sticker;

import com.brirevel.kb.sticker.StickerListDataRequestHelper;

import kotlin.jvm.internal.Intrinsics;

public final class StickerListResultNotifier implements Runnable {
    public final StickerListDataRequestHelper owner;
    public final StickerListDataRequestHelper.Result result;

    public StickerListResultNotifier(StickerListDataRequestHelper helper, StickerListDataRequestHelper.Result result) {
        this.owner = helper;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StickerListDataRequestHelper helper = owner;
        Intrinsics.checkNotNullParameter(helper, "this$0");
        StickerListDataRequestHelper.Result finalResult = result;
        Intrinsics.checkNotNullParameter(finalResult, "$finalResult");
        StickerListDataRequestHelper.Listener listener = helper.listener;
        if (listener != null) {
            listener.onResult(finalResult);
        }
    }
}
