/*
 * Single-instance Function0 that builds a new SugStyle from the session's styleSource each time it
 * is invoked.
 */
package app.gardatec.ui;

import android.util.Base64;

import style.SugStyle;
import session.AccountSession;
import styling.StyleSource;

public final class SugStyleProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SugStyleProvider INSTANCE = new SugStyleProvider();

    public SugStyleProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        StyleSource styleSource = AccountSession.getInstance().styleSource;
        // Throws NullPointerException if the session has no styleSource, before any SugStyle is
        // created.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(styleSource, new String(Base64.decode("Z2V0SW5zdGFuY2UoKS50aGVtZVJvdXRlcg==\n", 0)));
        return new SugStyle(styleSource);
    }
}
