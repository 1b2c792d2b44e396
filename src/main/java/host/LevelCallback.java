/*
 * Single-method callback that receives each new tilt level as an int.
 */
package host;

/** Hears the level that the keyboard's tilt moved to. */
public interface LevelCallback {
    void onLevelChanged(int level);
}
