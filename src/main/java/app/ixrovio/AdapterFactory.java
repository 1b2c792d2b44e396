package app.ixrovio;

public final class AdapterFactory extends hr.n_2 implements gr.a_2 {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    /**
     * Shared stateless instance.
     */
    public AdapterFactory() {
        super(0);
    }

    /**
     * Builds a new adapter on every call.
     */
    @Override
    public final Object y() {
        return new IxroVioAdapter();
    }
}
