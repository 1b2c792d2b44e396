/*
 * Adapts SugReporter.trackItem to a two-argument Kotlin function, so a caller can pass it a
 * position and a RedirectInfo.
 */
package app.gardatec.ui;

import android.util.Base64;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import app.suggest.RedirectInfo;
import reporting.SugReporter;
import kotlin.Unit;

/**
 * Forwards a shown recommendation item and its position to SugReporter.trackItem. The reporter is
 * passed to super and read back as receiver.
 */
public final class GardaTecBinder extends FunctionReferenceImpl implements Function2 {
   public GardaTecBinder(SugReporter reporter) {
      // Passes arity 2, the bound reporter, its class and two encoded strings for the referenced
      // method's name and signature; Kotlin uses these to compare and describe the reference.
      super(2, reporter, SugReporter.class, new String(Base64.decode("b25SZWNvbW1lbmRJdGVtU2hvdw==\n", 0)),
            new String(Base64.decode("b25SZWNvbW1lbmRJdGVtU2hvdyhJTGNvbS9wbHV0dXMvZW50aXR5L1N1Z01vZGVsOylW\n", 0)), 0);
   }

   @Override
   public final Object invoke(Object position, Object item) {
      // The position must be a Number; other types throw ClassCastException.
      int index = ((Number)position).intValue();
      RedirectInfo info = (RedirectInfo)item;
      Intrinsics.checkNotNullParameter(info, new String(Base64.decode("cDE=\n", 0)));
      ((SugReporter) this.receiver).getClass();
      SugReporter.trackItem(index, info);
      return Unit.INSTANCE;
   }
}
