/*
 * A Runnable that, when run, calls showProgress on the sticker list fragment it holds.
 */
package com.brirevel.kb.skins.home.sticker;

/** Asks again for the first page once the spinner has shown long enough after a refresh tap. */
public final class RetryTask implements Runnable {
    /**
     * The fragment is held strongly for as long as the task exists.
     */
    public final StickerListFragment fragment;

    public RetryTask(StickerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showProgress();
    }
}
