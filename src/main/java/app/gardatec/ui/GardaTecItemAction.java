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
 * Handles a tap on a suggestion item: reports the index and item, then opens the item.
 */
public final class GardaTecItemAction extends n_2 implements p_2 {
   public static final GardaTecItemAction INSTANCE = new GardaTecItemAction();

   public GardaTecItemAction() {
      super(2);
   }

   @Override
   public final Object w(Object position, Object item) {
      // Position must be a Number; intValue truncates non-integer types.
      int index = ((Number)position).intValue();
      RedirectInfo info = (RedirectInfo)item;
      m_2.f(info, new String(Base64.decode("ZGF0YQ==\n", 0)));
      SugReporter.INSTANCE.getClass();
      SugReporter.onItemClick(index, info);
      GardaTecUtils.openItem(info);
      return t_2.a;
   }
}
