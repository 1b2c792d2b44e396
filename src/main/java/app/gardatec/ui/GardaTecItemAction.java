/*
 * Singleton two-argument callback for a plain item click. It reports the position and the
 * RedirectInfo to SugReporter, then opens the item.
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

public final class GardaTecItemAction extends Lambda implements Function2 {
   public static final GardaTecItemAction INSTANCE = new GardaTecItemAction();

   public GardaTecItemAction() {
      super(2);
   }

   @Override
   public final Object invoke(Object position, Object item) {
      int index = ((Number)position).intValue();
      RedirectInfo info = (RedirectInfo)item;
      // Throws on a null item before the report.
      Intrinsics.checkNotNullParameter(info, new String(Base64.decode("ZGF0YQ==\n", 0)));
      SugReporter.INSTANCE.getClass();
      SugReporter.onItemClick(index, info);
      // Opens only after the click is reported.
      GardaTecUtils.openItem(info);
      return Unit.INSTANCE;
   }
}
