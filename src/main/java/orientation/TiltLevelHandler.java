/*
 * Holds tilt level state: TiltSensorListener reads paused and levelCount, moves currentLevel
 * (starting at 0) and reports each change to callback.
 */
package orientation;

import host.KeyboardHost;
import host.LevelCallback;

// 根据键盘左右倾斜调整当前级别
public final class TiltLevelHandler implements OrientationTracker.TiltListener {

    public boolean paused;
    public int currentLevel;
    public final int levelCount;
    public final LevelCallback callback;

    public TiltLevelHandler(KeyboardHost callback, int levelCount) {
        this.callback = callback;
        this.levelCount = levelCount;
    }
}
