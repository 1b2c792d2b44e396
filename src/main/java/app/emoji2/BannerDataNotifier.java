package app.emoji2;

import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiBannerData;
import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiOperationBannerManager;

/**
 * Hands the banner the loader found (null when none) to the banner manager, on the main thread;
 * the emoji page shows the manager's banner.
 */
public final class BannerDataNotifier implements Runnable {
    private final EmojiBannerData data;

    public BannerDataNotifier(EmojiBannerData obj) {
        this.data = obj;
    }

    @Override
    public final void run() {
        if (data != null) {
            EmojiOperationBannerManager.loadedData = data;
        }
    }
}
