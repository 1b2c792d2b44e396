package app.keyboard.toolbar;

/**
 * Shared action whose invoke() only returns a constant. Use INSTANCE rather than creating new ones.
 */
public final class UnitAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final UnitAction INSTANCE = new UnitAction();

    public UnitAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
