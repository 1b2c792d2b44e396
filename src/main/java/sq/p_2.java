package sq;

import gr.a_2;

/** A value computed once, on the first {@link #getValue()}, by its initializer. */
public final class p_2<T> {
    private a_2<? extends T> initializer;
    private T value;

    public p_2(a_2<? extends T> initializer) {
        this.initializer = initializer;
    }

    /** The same with a Kotlin function as the initializer. */
    public p_2(kotlin.jvm.functions.Function0<? extends T> initializer) {
        this.initializer = initializer::invoke;
    }

    public synchronized T getValue() {
        if (initializer != null) {
            value = initializer.y();
            initializer = null;
        }
        return value;
    }
}
