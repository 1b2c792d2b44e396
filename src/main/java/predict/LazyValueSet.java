package predict;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import component.InstanceProvider;

/**
 * A set whose values are made on demand: until {@link #values} is set, the providers handed to it
 * wait unresolved in {@link #pendingProviders}; afterwards each provider is resolved at once and
 * its value added. Both fields are read and written under this object's lock.
 */
public final class LazyValueSet {
    /** The resolved values; null until the set is opened. */
    public Set<Object> values;
    /** Providers queued while values is still null. */
    public final List<InstanceProvider> pendingProviders = new ArrayList<>();
}
