package app.emoji2;

import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiBannerData;

/**
 * Keeps no state: the banner data passed in is dropped and run does nothing.
 */
public final class BannerDataNotifier implements Runnable {

    public BannerDataNotifier(EmojiBannerData obj) {

    }

    @Override
    public final void run() {

    }
}
