/*
 * Runnable that shows a sticker list fragment's network error view and sets needsLoad, so a later
 * visible hint starts loading again.
 */
package com.brirevel.kb.skins.home.sticker;

import android.view.View;

public final class ShowErrorTask implements Runnable {
    public final StickerBaseFragment fragment;

    public ShowErrorTask(StickerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setNetworkErrorVisible(View.VISIBLE);
        fragment.needsLoad = true;
    }
}
