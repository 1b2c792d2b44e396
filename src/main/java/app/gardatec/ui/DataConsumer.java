/*
 * Handles a click on a suggestion item: it reports the click with its position, then opens the
 * item's redirect. It is a stateless Function2 taking a position and a RedirectInfo.
 */
package app.gardatec.ui;

import android.util.Base64;

import com.minovik.scene.gp.halfsugv2.GardaTecUtils;

import app.suggest.RedirectInfo;
import reporting.SugReporter;

public final class DataConsumer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Holds no state, so this single instance serves every caller.
     */
    public static final DataConsumer INSTANCE = new DataConsumer();

    public DataConsumer() {
        super(2);
    }

    @Override
    public final Object invoke(Object position, Object item) {
        // position must be a Number and item a RedirectInfo. The click is reported before
        // GardaTecUtils handles the redirect.
        int intValue = ((Number) position).intValue();
        RedirectInfo redirectInfo = (RedirectInfo) item;
        // Throws if item is null, before anything is reported; the decoded string only names the
        // parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redirectInfo, new String(Base64.decode("ZGF0YQ==\n", 0)));
        SugReporter.INSTANCE.getClass();
        SugReporter.handleItemClick(intValue, redirectInfo);
        GardaTecUtils.openItem(redirectInfo);
        // Function2 must return a value, so Unit is returned.
        return kotlin.Unit.INSTANCE;
    }
}
