package gr;

/** A function of two arguments. */
public interface p_2<P1, P2, R> {
    R w(P1 p1, P2 p2);
}
