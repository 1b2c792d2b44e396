/*
 * Smooths accelerometer readings into the owning OrientationTracker's gravity, then steps a
 * TiltLevelHandler's level toward a target set by the left-right tilt angle.
 */
package orientation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class TiltSensorListener implements SensorEventListener {

  public final OrientationTracker owner;

  public TiltSensorListener(OrientationTracker owner) {
    this.owner = owner;
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      OrientationTracker orientationTracker = this.owner;
      // 低通滤波，平滑重力分量
      orientationTracker.gravity[0] = (orientationTracker.gravity[0] * 0.8f) + (event.values[0] * 0.19999999f);
      orientationTracker.gravity[1] = (orientationTracker.gravity[1] * 0.8f) + (event.values[1] * 0.19999999f);
      orientationTracker.gravity[2] = (orientationTracker.gravity[2] * 0.8f) + (event.values[2] * 0.19999999f);
    }
    OrientationTracker tracker = this.owner;
    float[] gravity = tracker.gravity;
    // The tilt is the angle of x against z gravity in degrees. It is computed from the stored
    // gravity on every event, not only on accelerometer events.
    double degrees = Math.toDegrees(Math.atan(gravity[0] / gravity[2]));
    float[] gravityValues = tracker.gravity;
    double degrees2 = Math.toDegrees(Math.atan(gravityValues[1] / gravityValues[2]));
    OrientationTracker.TiltListener tiltListener = tracker.tiltListener;
    if (tiltListener != null) {
      float tilt = (float) degrees;
      TiltLevelHandler handler = (TiltLevelHandler) tiltListener;
      // 倾斜角超出 ±5° 时才调整级别
      if (!handler.paused && (!(tilt > -5.0f) || !(tilt < 5.0f))) {
        int levelCount = handler.levelCount;
        if (levelCount != 0) {
          int middle = levelCount / 2;
          // The target is clamped to between 2 and levelCount - 1. With 10 levels, middle is 5: a
          // tilt of -30 gives 5 + 3 = 8, and a tilt of 30 gives 5 - 3 = 2.
          int target = Math.min(levelCount - 1, Math.max(2, middle + (int) (tilt / -90.0f * middle * 2.0f)));
          int current = handler.currentLevel;
          // 与目标相差至少 3 级时，每次只移动一级
          if (target != current && Math.abs(target - current) >= 3) {
            int next;
            if (target > current) {
              next = current + 1;
            } else {
              next = current - 1;
            }
            handler.currentLevel = next;
            handler.callback.onLevelChanged(next);
          }
        }
      }
    }
  }
}
