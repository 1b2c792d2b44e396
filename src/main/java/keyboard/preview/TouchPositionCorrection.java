package keyboard.preview;

import com.android.inputmethod.annotations.UsedForTesting;

import app.errorlog.ExceptionReporter;

/**
 * Touch position correction data, loaded as triples of x, y and radius values.
 */

public final class TouchPositionCorrection {

    public boolean enabled;
    public float[] x, y, radius;

    public TouchPositionCorrection() {
    }

    /**
     * The strings are read in order as triples of x, y and radius. Six strings fill index 0 from
     * data[0..2] and index 1 from data[3..5]. A length that is not a multiple of three returns
     * with the previous arrays and flag unchanged, and an empty array leaves the feature disabled.
     * Any unparsable value is reported and disables the feature, with all three arrays set to
     * null.
     */
    public void loadCorrections(String[] data) {
        final int dataSize = data.length;
        if ((dataSize % 3) != 0) {
            return;
        }
        final int length = dataSize / 3;
        x = new float[length];
        y = new float[length];
        radius = new float[length];
        try {
            for (int i = 0; i < dataSize; i++) {
                final int arrayIndex = i % 3;
                final int index = i / 3;
                final float value = Float.parseFloat(data[i]);
                if (arrayIndex == 0) {
                    x[index] = value;
                } else if (arrayIndex == 1) {
                    y[index] = value;
                } else {
                    radius[index] = value;
                }
            }
            this.enabled = dataSize > 0;
        } catch (NumberFormatException ng) {
            ExceptionReporter.report("com/android/inputmethod/keyboard/internal/TouchPositionCorrection" , "load", ng);
            this.enabled = false;
            x = null;
            y = null;
            radius = null;
        }
    }

    @UsedForTesting
    public void setEnabled(boolean value) {
        enabled = value;
    }
}
