package gr;

/** A function of one argument. */
public interface l_2<P, R> {
    R k(P p);
}
