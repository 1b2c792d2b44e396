package app.tasks;

import lifecycle.LifecycleListener;

/**
 * {@link LifecycleListener} whose callbacks do nothing.
 */
public final class EmptyListener implements LifecycleListener {

    /**
     * Keeps no state, so one instance can serve any number of owners.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
