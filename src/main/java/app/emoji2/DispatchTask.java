/*
 * Each branch casts first and second to the types it needs, so a wrong pairing throws
 * ClassCastException. The tooltip branch skips a null listener. The sticker branch fails fast on a
 * null manager or list, then calls a static preload. The default branch removes the pid from the
 * connection manager's shared pid map, and only then queues a request task carrying the pid and
 * its callback.
 */
package app.emoji2;

import tooltip.TooltipListener;

import android.util.Base64;

import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;
import com.brirevel.kb.predict.StickerPredictManager;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;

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
                // A null bean is passed through to updateTooltips unchanged.
                if (listener != null)
                    listener.updateTooltips(bean);
                return;
            }
            case 2: {
                StickerPredictManager manager = (StickerPredictManager) first;
                List stickerList = (List) second;
                StickerPredictManager instance = StickerPredictManager.instance;

                // The manager is only null-checked here. The preload below is static and does not
                // use it.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stickerList, "stickerList");
                StickerPredictManager.preloadImages(stickerList);
                return;
            }
            default: {
                String pid = (String) first;
                PidCallback pidCallback = (PidCallback) second;
                Lazy lazy = ConnectionManager.pidMap$delegate;
                // Throws NullPointerException when pid is null, before the shared map is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pid, new String(Base64.decode("JHBpZEFmdGVyVHJpbQ==\n", 0)));
                ((Map) lazy.getValue()).remove(pid);
                // The pid and its callback travel together in one CallbackRequestTask, which is
                // handed to CrashReporter.execute.
                CrashReporter.execute(new CallbackRequestTask(pid, pidCallback));
                return;
            }
        }
    }
}
