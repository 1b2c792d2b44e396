/*
 * Singleton two-argument callback for a click on a half-panel item. It logs event 220315, reports
 * the position and the RedirectInfo, then opens the item.
 */
package app.gardatec.ui;

import android.util.Base64;

import com.minovik.scene.gp.halfsugv2.GardaTecUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.suggest.RedirectInfo;
import reporting.SugReporter;
import kotlin.Unit;

public final class GardaTecHalfAction extends Lambda implements Function2 {
   public static final GardaTecHalfAction INSTANCE = new GardaTecHalfAction();

   public GardaTecHalfAction() {
      super(2);
   }

   @Override
   public final Object invoke(Object position, Object item) {
      int index = ((Number)position).intValue();
      RedirectInfo info = (RedirectInfo)item;
      // Throws on a null item before any event is logged.
      Intrinsics.checkNotNullParameter(info, new String(Base64.decode("ZGF0YQ==\n", 0)));
      SugReporter.INSTANCE.getClass();
      // The plain event is logged before the per-item report, so it is recorded even if
      // onHalfItemClick fails.
      SugReporter.logEvent(220315);
      SugReporter.onHalfItemClick(index, info);
      GardaTecUtils.openItem(info);
      return Unit.INSTANCE;
   }
}
