/*
 * Stand-in for the outside app-events analytics SDK's session initialisation task. It only marks
 * the session as initialised and caches it locally.
 */
package events;

/** Initialises an App session on the SDK's executor. */
public final class InitTask implements Runnable {
    public final App app;
    public final long time;

    public InitTask(App app, long time) {
        this.app = app;
        this.time = time;
    }

    @Override
    public void run() {
        app.initTime = time;
        App.cachedState = app;
        App.cacheValid = true;
    }
}
