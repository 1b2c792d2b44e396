package app.gardatec.ui;

import android.util.Base64;

import gr.p_2;
import hr.j_2;
import hr.m_2;
import app.suggest.RedirectInfo;
import reporting.SugReporter;
import sq.t_2;

/**
 * Forwards a shown recommendation item and its position to SugReporter.trackItem. The reporter is
 * passed to super and read back as l.
 */
public final class GardaTecBinder extends j_2 implements p_2 {
   public GardaTecBinder(SugReporter reporter) {
      super(2, reporter, SugReporter.class, new String(Base64.decode("b25SZWNvbW1lbmRJdGVtU2hvdw==\n", 0)),
            new String(Base64.decode("b25SZWNvbW1lbmRJdGVtU2hvdyhJTGNvbS9wbHV0dXMvZW50aXR5L1N1Z01vZGVsOylW\n", 0)));
   }

   @Override
   public final Object w(Object position, Object item) {
      int index = ((Number)position).intValue();
      RedirectInfo info = (RedirectInfo)item;
      m_2.f(info, new String(Base64.decode("cDE=\n", 0)));
      ((SugReporter)this.l).getClass();
      SugReporter.trackItem(index, info);
      return t_2.a;
   }
}
