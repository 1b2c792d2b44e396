package hr;

/** A function reference bound to a receiver, which subclasses read back as {@code l}. */
public abstract class j_2 extends n_2 {
    public final Object l;
    public final Class<?> owner;
    public final String name;
    public final String signature;

    public j_2(int arity, Object receiver, Class<?> owner, String name, String signature) {
        super(arity);
        this.l = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }
}
