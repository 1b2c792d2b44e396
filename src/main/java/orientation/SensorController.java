/*
 * Holds the context, the SensorManager in use (null once stopped) and the listener that
 * OrientationTracker registers through it.
 */
package orientation;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class SensorController {

    public final Context context;

    public SensorManager sensorManager;
    public SensorEventListener listener = null;

    public SensorController(Context context) {
        this.context = context;
    }
}
