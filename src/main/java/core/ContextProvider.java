/*
 * Both methods return the same AppContext.getInstance() value, and neither of them caches it.
 */
package core;

import app.tasks.AppContext;

/**
 * Hands out the running application.
 */
public final class ContextProvider {
    public static AppContext get() {
        return AppContext.getInstance();
    }

    public static AppContext getContext() {
        return AppContext.getInstance();
    }
}
