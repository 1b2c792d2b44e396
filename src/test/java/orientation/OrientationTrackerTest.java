/*
 * Checks OrientationTracker's response to the screen going off, using Robolectric's shadow sensor
 * manager. The test adds a fake accelerometer, starts sensing, broadcasts screen off and then
 * expects the sensor listener to be gone while the screen receiver stays registered for screen on.
 */
package orientation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Tilt sensing stops when the screen turns off and still hears the screen come back on. */
@RunWith(RobolectricTestRunner.class)
public class OrientationTrackerTest {
    @Test
    public void screenOffStopsTheSensorAndKeepsListeningForScreenOn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The fake accelerometer gives startSensing a sensor to register its listener on.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        OrientationTracker tracker = new OrientationTracker(app);
        tracker.startSensing();
        assertTrue(sensors.hasListener(tracker.sensorListener));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered through the main looper, so it is drained before the listener
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sensors.hasListener(tracker.sensorListener));
        // The receiver staying registered for ACTION_SCREEN_ON is what lets sensing resume later.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).contains(tracker.screenReceiver));
    }
}
