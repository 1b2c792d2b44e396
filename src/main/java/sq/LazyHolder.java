package sq;

import java.util.function.Supplier;

/** Makes its value on first use and keeps it. */
public final class LazyHolder<T> {
    private final Supplier<T> factory;
    private T value;

    public LazyHolder(Supplier<T> factory) {
        this.factory = factory;
    }

    public synchronized T get() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
