package app.gardatec.ui;

import android.util.Base64;

import com.minovik.scene.gp.halfsugv2.GardaTecUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.gardatec.ui.Lambda;
import reporting.SugReporter;
import app.suggest.RedirectInfo;

/**
 * Item callback taking a position and an item. It reports the item via reportItemShow, then hands
 * it to GardaTecUtils.openItem. A null item throws before either call.
 */
public final class ItemActionHandler extends Lambda implements Function2<Integer, RedirectInfo, Unit> {
    public static final ItemActionHandler INSTANCE = new ItemActionHandler();

    public ItemActionHandler() {
        super(2);
    }

    @Override
    public final Unit invoke(Integer num, RedirectInfo redirectInfo) {
        int intValue = num.intValue();
        RedirectInfo data = redirectInfo;
        Intrinsics.checkNotNullParameter(data, new String(Base64.decode("ZGF0YQ==\n", 0)));
        SugReporter.INSTANCE.getClass();
        SugReporter.trackItem(intValue, data);
        GardaTecUtils.openItem(data);
        return Unit.INSTANCE;
    }
}
