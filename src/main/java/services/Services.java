/*
 * An eager singleton; commonDelegate is created once with the class and typed Object, so callers
 * must cast it.
 */
package services;

import delegate.ServiceDelegate;

/** The keyboard's shared services; commonDelegate is a ServiceDelegate. */
public final class Services {
    private static final Services INSTANCE = new Services();

    public final Object commonDelegate = new ServiceDelegate();

    public static Services get() {
        return INSTANCE;
    }
}
