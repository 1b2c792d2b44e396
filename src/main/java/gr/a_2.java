package gr;

/** A function of no argument. */
public interface a_2<R> {
    R y();
}
