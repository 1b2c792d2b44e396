package app.gardatec.ui;

import android.util.Base64;

import com.minovik.scene.gp.halfsugv2.GardaTecUtils;
import gr.p_2;
import hr.m_2;
import hr.n_2;
import app.suggest.RedirectInfo;
import reporting.SugReporter;
import sq.t_2;

/**
 * Handles a tap on a half suggestion item: logs event 220315 before the per-item report, then
 * opens the item.
 */
public final class GardaTecHalfAction extends n_2 implements p_2 {
   public static final GardaTecHalfAction INSTANCE = new GardaTecHalfAction();

   public GardaTecHalfAction() {
      super(2);
   }

   @Override
   public final Object w(Object position, Object item) {
      // Position must be a Number; intValue truncates non-integer types.
      int index = ((Number)position).intValue();
      RedirectInfo info = (RedirectInfo)item;
      m_2.f(info, new String(Base64.decode("ZGF0YQ==\n", 0)));
      SugReporter.INSTANCE.getClass();
      SugReporter.logEvent(220315);
      SugReporter.onHalfItemClick(index, info);
      GardaTecUtils.openItem(info);
      return t_2.a;
   }
}
