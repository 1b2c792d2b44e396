/*
 * Singleton two-argument callback for a click on a detail item. It reports the position and the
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

public final class GardaTecDetailAction extends Lambda implements Function2 {
   public static final GardaTecDetailAction INSTANCE = new GardaTecDetailAction();

   public GardaTecDetailAction() {
      super(2);
   }

   @Override
   public final Object invoke(Object position, Object item) {
      int index = ((Number)position).intValue();
      RedirectInfo info = (RedirectInfo)item;
      // Throws on a null item before anything is reported or opened.
      Intrinsics.checkNotNullParameter(info, new String(Base64.decode("ZGF0YQ==\n", 0)));
      SugReporter.INSTANCE.getClass();
      SugReporter.onDetailItemClick(index, info);
      // Opens only after the click is reported, so the report is sent even if opening fails.
      GardaTecUtils.openItem(info);
      return Unit.INSTANCE;
   }
}
