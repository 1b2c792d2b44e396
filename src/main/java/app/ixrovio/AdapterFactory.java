/*
 * Supplies a new IxroVioAdapter each time invoke runs; the shared INSTANCE feeds the lazy adapter
 * field in IxroVioSugView.
 */
package app.ixrovio;

public final class AdapterFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new IxroVioAdapter();
    }
}
