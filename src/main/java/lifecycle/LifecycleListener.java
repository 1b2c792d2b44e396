/*
 * Two callbacks without arguments, one for each change of state.
 */
package lifecycle;

/** Told when its owner starts and stops. */
public interface LifecycleListener {
    void onStart();

    void onStop();
}
