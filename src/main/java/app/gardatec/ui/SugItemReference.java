/*
 * Function reference bound to a SugReporter that forwards a position and a RedirectInfo to
 * SugReporter.trackItem. Its Function2 interface lets it be passed where a two-argument callback
 * is expected.
 */
package app.gardatec.ui;

import android.util.Base64;

import app.suggest.RedirectInfo;
import reporting.SugReporter;

public final class SugItemReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
    public SugItemReference(SugReporter reporter) {
        // Arity 2 and the bound receiver are passed to FunctionReferenceImpl; the decoded strings
        // are only the name and signature metadata of the reference, and invoke does not read
        // them.
        super(2, reporter, SugReporter.class, new String(Base64.decode("b25SZWNvbW1lbmRJdGVtU2hvdw==\n", 0)), new String(Base64.decode("b25SZWNvbW1lbmRJdGVtU2hvdyhJTGNvbS9wbHV0dXMvZW50aXR5L1N1Z01vZGVsOylW\n", 0)), 0);
    }

    @Override
    public final Object invoke(Object position, Object item) {
        // position must be a Number; only intValue is passed on, so a Long above Integer.MAX_VALUE
        // would wrap.
        int intValue = ((Number) position).intValue();
        RedirectInfo redirectInfo = (RedirectInfo) item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redirectInfo, new String(Base64.decode("cDE=\n", 0)));
        ((SugReporter) receiver).getClass();
        // trackItem is called statically, so the bound receiver is only type-checked.
        SugReporter.trackItem(intValue, redirectInfo);
        return kotlin.Unit.INSTANCE;
    }
}
