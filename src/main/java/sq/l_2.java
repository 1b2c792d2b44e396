package sq;

/** A pair of values. */
public final class l_2<A, B> {
    public final A first;
    public final B second;

    public l_2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
