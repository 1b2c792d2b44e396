/*
 * Runs one of two unrelated jobs chosen by type, and casts payload to whatever that branch needs.
 * A wrong payload type throws ClassCastException. Branch 0 starts a high-priority Glide preload
 * that caches the source image, and records in the manager's static dataReady flag whether the
 * request could be started. The other branch reads the view's measured content height and passes
 * it to the floating controller.
 */
package app.emoji2;

import com.brirevel.kb.inputview.convenient.emoji.emojioperation.EmojiOperationBannerManager;
import com.brirevel.kb.inputview.lornelio.LorneLioView;
import com.brirevel.kb.util.DebugFlags;

import com.bumptech.glide.Glide;

import com.bumptech.glide.DrawableTypeRequest;

import com.bumptech.glide.request.target.PreloadTarget;

import app.keyboard.ui2.KeyboardModeManager;

import app.keyboard.ui2.SugClickCallback;

import floating.FloatingController;

import session.AccountSession;

import app.errorlog.ExceptionReporter;

import l2.AppResources;

import android.content.Context;

/**
 * Chooses its action by type. 0 preloads the banner image URL in payload. Any other value resizes
 * the floating view to an LorneLioView's content height.
 */
public final class BannerTask implements Runnable {
    public final int type;
    public final Object payload;

    public BannerTask(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object payload = this.payload;
        switch (type) {
            case 0: {
                // Preloads the banner image
                String bannerImg = (String) payload;
                try {
                    Context context = AppResources.context;
                    DrawableTypeRequest<String> request = Glide.with(context).load(bannerImg);
                    request.priority(com.bumptech.glide.Priority.HIGH);
                    request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
                    // Integer.MIN_VALUE for both sizes asks Glide for the image at its original
                    // dimensions. The preload target only fills the cache and draws nothing.
                    request.into(PreloadTarget.<com.bumptech.glide.load.resource.drawable.GlideDrawable>obtain(Integer.MIN_VALUE, Integer.MIN_VALUE));
                    // Set as soon as the request has been handed to Glide. The code does not wait
                    // for the download to finish.
                    EmojiOperationBannerManager.dataReady = true;
                } catch (Exception e) {
                    // The failure is filed under the banner manager's class path and method label.
                    // dataReady is cleared so the banner is not treated as ready.
                    ExceptionReporter.report("com/brirevel/kb/inputview/convenient/emoji/emojioperation/EmojiOperationBannerManager", "preloadBannerImage$lambda$10", e);
                    EmojiOperationBannerManager.dataReady = false;
                    if (DebugFlags.enabled) {
                        e.getMessage();
                    }
                }
                return;
            }
            default: {
                LorneLioView lorneLioView = (LorneLioView) payload;
                AccountSession.getInstance().sugClickCallback.getClass();
                // getClass() on sugClickCallback throws NullPointerException if the session has
                // none. The resize happens only in floating mode and only while the floating
                // window is showing.
                if (KeyboardModeManager.isFloatingMode()) {
                    AccountSession.getInstance().sugClickCallback.getClass();
                    if (FloatingController.getInstance().isShowing()) {
                        SugClickCallback sugClickCallback = AccountSession.getInstance().sugClickCallback;
                        // The height is read from the view's last measure pass. A view not yet
                        // measured gives 0.
                        int measuredHeight = lorneLioView.contentView.getMeasuredHeight();
                        sugClickCallback.getClass();
                        FloatingController.getInstance().updateHeight(measuredHeight, false);
                    }
                }
                return;
            }
        }
    }
}
