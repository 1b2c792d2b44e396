package app.keyboard.toolbar;

/**
 * Shared action whose y() only returns a constant. Use INSTANCE rather than creating new ones.
 */
public final class UnitAction extends hr.n_2 implements gr.a_2 {

    public static final UnitAction INSTANCE = new UnitAction();

    public UnitAction() {
        super(0);
    }

    @Override
    public final Object y() {
        return sq.t_2.a;
    }
}
