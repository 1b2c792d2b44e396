/*
 * Abstract serializable base that only records how many arguments its subclass's function takes;
 * arity is fixed at construction and getArity returns it unchanged.
 */
package app.gardatec.ui;

/**
 * Base of this package's view lookups and item callbacks that implement a typed kotlin function
 * (Function0&lt;View&gt;, Function2&lt;...&gt;): it only keeps the arity, so the typed interface is
 * the one function type they have.
 */
public abstract class Lambda implements java.io.Serializable {
    public final int arity;

    protected Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
