/*
 * Bridges an HTTP listener to StickerListDataRequestHelper. On either outcome it clears the
 * helper's isLoading flag and then posts a FailureRunnable or SuccessRunnable carrying the helper
 * to the main thread through MainThreadUtil.
 */
package com.brirevel.kb.sticker;

import com.gclub.global.android.network.HttpRequest;
import com.brirevel.kb.util.MainThreadUtil;

import org.jetbrains.annotations.NotNull;

import tasks.FailureRunnable;
import tasks.SuccessRunnable;

import com.gclub.global.android.network.error.NetworkError;

public final class StickerListRequestCallback extends HttpRequest.Listener {
    public StickerListRequestCallback(StickerListDataRequestHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void onFail(@NotNull NetworkError networkError) {
        this.helper.isLoading = false;
        StickerListDataRequestHelper helper = this.helper;
        MainThreadUtil.post(new FailureRunnable(helper, 1));
    }

    @Override
    public final void onSuccess(Object data) {
        // The response must be a StickerListDataRequestHelper.Result. Any other type throws
        // ClassCastException here, before isLoading is cleared.
        StickerListDataRequestHelper.Result result = (StickerListDataRequestHelper.Result) data;
        this.helper.isLoading = false;
        StickerListDataRequestHelper helper = this.helper;
        MainThreadUtil.post(new SuccessRunnable(1, helper, result));
    }

    public final StickerListDataRequestHelper helper;
}
