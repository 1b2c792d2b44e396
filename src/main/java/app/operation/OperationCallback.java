/*
 * Callback with a single notification for when something is ready.
 */
package app.operation;

public interface OperationCallback {
    void onReady();
}
