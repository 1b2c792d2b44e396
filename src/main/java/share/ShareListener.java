/*
 * Callbacks for when a share begins and when sharing to a given package fails.
 */
package share;

public interface ShareListener {
    void onShareStarted();
    void onShareFailed(String pkg);

}
