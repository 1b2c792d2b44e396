package app.emoji2;

import tooltip.TooltipListener;

import android.util.Base64;

import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;
import com.brirevel.kb.predict.StickerPredictManager;

import java.util.List;
import java.util.Map;

import sq.p_2;

import app.remote.CallbackRequestTask;
import app.remote.ConnectionManager;

import callback.PidCallback;

import utils.CrashReporter;

/**
 * Chooses its action by type. 0 builds a string from first and drops it, 1 updates tooltips,
 * 2 preloads sticker images. Any other value handles a pid callback.
 */
public final class DispatchTask implements Runnable {

    public final int type;
    public final Object first;
    public final Object second;

    public DispatchTask(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                new StringBuilder().append(first);
                return;
            case 1: {
                TooltipListener listener = (TooltipListener) first;
                TopAppsTooltipsBean bean = (TopAppsTooltipsBean) second;
                // A null listener skips the update.
                if (listener != null)
                    listener.updateTooltips(bean);
                return;
            }
            case 2: {
                StickerPredictManager manager = (StickerPredictManager) first;
                List stickerList = (List) second;
                StickerPredictManager instance = StickerPredictManager.instance;

                hr.m_2.f(manager, "this$0");
                hr.m_2.e(stickerList, "stickerList");
                StickerPredictManager.preloadImages(stickerList);
                return;
            }
            default: {
                String pid = (String) first;
                PidCallback pidCallback = (PidCallback) second;
                p_2 lazy = ConnectionManager.pidMap$delegate;
                hr.m_2.f(pid, new String(Base64.decode("JHBpZEFmdGVyVHJpbQ==\n", 0)));
                ((Map) lazy.getValue()).remove(pid);
                CrashReporter.execute(new CallbackRequestTask(pid, pidCallback));
                return;
            }
        }
    }
}
