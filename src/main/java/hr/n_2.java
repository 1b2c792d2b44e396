package hr;

/** A function object of the given arity, the base of the callers' lambdas. */
public abstract class n_2 extends kotlin.jvm.internal.Lambda {
    public n_2(int arity) {
        super(arity);
    }
}
