/*
 * Runs accelerometer sensing for tilt themes and ties it to the screen state. startSensing does
 * nothing while the screen is off. Otherwise it registers a screen on/off receiver once, zeroes
 * the shared gravity vector and re-registers the TiltSensorListener through a SensorController.
 * The receiver stops sensing when the screen turns off and calls startSensing when it turns on. It
 * restarts only while the current theme is an enabled TiltFeature and the feature state is active.
 * TiltSensorListener writes smoothed readings into gravity and steps the level held by
 * tiltListener.
 */
package orientation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;

import app.errorlog.ExceptionReporter;

import host.FeatureState;

import theme.ConfigItem;
import theme.ThemeManager;

import feature.FeatureRegistry;

import dynamictheme.TiltFeature;

public final class OrientationTracker {

    public final TiltSensorListener sensorListener = new TiltSensorListener(this);

    public final Context context;

    public SensorController sensorController;

    /**
     * Holds the low-pass filtered x, y and z values written by TiltSensorListener. They are zeroed
     * on every start so that readings from an earlier session do not bias the filter.
     */
    public final float[] gravity = new float[3];

    public ScreenStateReceiver screenReceiver;
    public IntentFilter screenFilter;
    /**
     * Keeps the screen receiver from being registered twice.
     */
    public boolean receiverRegistered;

    /**
     * TiltSensorListener casts this to TiltLevelHandler, so any non-null value set here must be of
     * that type.
     */
    public TiltListener tiltListener;

    public OrientationTracker(Context context) {
        this.context = context;
    }

    public final void startSensing() {
        // With the screen off there is nothing to sense. If the screen state cannot be queried,
        // the exception is ignored and sensing goes ahead.
        try {
            if (!((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                return;
            }
        } catch (Exception ignored) {
        }
        if (!receiverRegistered) {
            // The receiver and filter are built once.
            if (screenReceiver == null) {
                screenReceiver = new ScreenStateReceiver();
                screenFilter = new IntentFilter();
                screenFilter.addAction("android.intent.action.SCREEN_OFF");
                screenFilter.addAction("android.intent.action.SCREEN_ON");
            }
            // On API 33 and later the receiver is registered as not exported (screen broadcasts
            // come from the system). Older releases use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(screenReceiver, screenFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(screenReceiver, screenFilter);
            }
            receiverRegistered = true;
        }
        // The controller is created once and reused on every later start.
        if (sensorController == null) {
            sensorController = new SensorController(context);
        }
        gravity[0] = 0.0f;
        gravity[1] = 0.0f;
        gravity[2] = 0.0f;
        SensorController sensorController = this.sensorController;
        TiltSensorListener sensorListener = this.sensorListener;
        if (sensorListener != null) {
            sensorController.listener = sensorListener;
            // Any earlier registration is removed first, so repeated starts never leave the
            // listener registered twice; the manager is then fetched again.
            SensorManager sensorManager = sensorController.sensorManager;
            if (sensorManager != null && sensorManager != null) {
                try {
                    sensorManager.unregisterListener(sensorListener);
                } catch (Throwable e) {
                    ExceptionReporter.report("com/brirevel/kb/theme/dynamic/sensor/SensorController", "stop", e);
                }
                sensorController.sensorManager = null;
            }
            sensorController.sensorManager = (SensorManager) sensorController.context.getSystemService(Context.SENSOR_SERVICE);
            SensorManager sensorManager2 = sensorController.sensorManager;
            if (sensorManager2 != null) {
                Sensor defaultSensor = sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                // Without an accelerometer nothing is registered, but sensorManager stays set.
                if (defaultSensor != null) {
                    try {
                        // If registration fails, sensorManager is nulled, so the screen-off path
                        // skips unregistering.
                        sensorController.sensorManager.registerListener(sensorController.listener, defaultSensor, SensorManager.SENSOR_DELAY_GAME);
                    } catch (Throwable e) {
                        ExceptionReporter.report("com/brirevel/kb/theme/dynamic/sensor/SensorController", "start", e);
                        sensorController.sensorManager = null;
                    }
                }
            }
        }
    }

    /**
     * This interface has no methods; updates are delivered by casting the listener to
     * TiltLevelHandler.
     */
    public interface TiltListener {
    }

    // 用于监听屏幕的开关状态
    public final class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen off stops the sensor; the receiver stays registered to hear the screen come on.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                OrientationTracker orientationTracker = OrientationTracker.this;
                if (orientationTracker.sensorController != null) {
                    SensorController sensorController = orientationTracker.sensorController;
                    if (sensorController.sensorManager != null) {
                        try {
                            sensorController.sensorManager.unregisterListener(sensorController.listener);
                        } catch (Throwable e) {
                            ExceptionReporter.report("com/brirevel/kb/theme/dynamic/sensor/SensorController", "stop", e);
                        }
                        sensorController.sensorManager = null;
                    }
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                ConfigItem item = ThemeManager.getInstance().currentTheme;
                // Sensing resumes only for a current theme that is an enabled TiltFeature, and
                // only while FeatureRegistry's state exists and is active.
                if (item != null && item instanceof TiltFeature && ((TiltFeature) item).isEnabled()) {
                    FeatureState state = FeatureRegistry.INSTANCE.state;
                    if (state != null && state.isActive())
                        startSensing();
                }
            }
        }
    }
}
