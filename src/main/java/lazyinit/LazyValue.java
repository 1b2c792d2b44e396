package lazyinit;

import gr.a_2;
import kotlin.jvm.functions.Function0;

/** A value computed once, on the first {@link #getValue()}, by its initializer. */
public final class LazyValue<T> {
    private a_2<? extends T> initializer;
    private Function0<? extends T> function;
    private T value;

    public LazyValue(a_2<? extends T> initializer) {
        this.initializer = initializer;
    }

    public LazyValue(Function0<? extends T> function) {
        this.function = function;
    }

    public synchronized T getValue() {
        if (initializer != null) {
            value = initializer.y();
            initializer = null;
        } else if (function != null) {
            value = function.invoke();
            function = null;
        }
        return value;
    }
}
