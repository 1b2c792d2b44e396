/*
 * A callback interface with one method, which receives each item a loader produces as an untyped
 * Object.
 */
package observe;

/** Told of each piece of data a loader delivers. */
public interface DataObserver {
    void onData(Object data);
}
