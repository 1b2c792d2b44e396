package hr;

/** The checks of {@link Intrinsics}, under the short name most callers use. */
public class m_2 extends Intrinsics {
}
