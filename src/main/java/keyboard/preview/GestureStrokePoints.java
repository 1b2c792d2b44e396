/*
 * Stores a stroke as three parallel IntLists that appendPoint keeps the same length.
 * recognitionSize marks the prefix taken into recognition, and recognitionLength is the distance
 * summed at each update.
 */
package keyboard.preview;

/** The points of a gesture stroke, in order: coordinates and event times. */
public final class GestureStrokePoints {
    public final IntList xCoordinates = new IntList();
    public final IntList yCoordinates = new IntList();
    public final IntList eventTimes = new IntList();
    /** How many of the points recognition takes, and the stroke's length over them. */
    public int recognitionSize;
    public float recognitionLength;

    public void appendPoint(int x, int y, int time) {
        xCoordinates.add(x);
        yCoordinates.add(y);
        eventTimes.add(time);
    }

    /** Takes every point so far into recognition; (x, y) is the newest one. */
    public void updateRecognitionSize(int x, int y, int time) {
        // On the first update there is no earlier recognized point, so the length stays 0.
        if (recognitionSize > 0) {
            int last = recognitionSize - 1;
            // Adds the distance from the last recognized point to (x, y). Going from (0, 0) to (3,
            // 4) adds 5.
            recognitionLength += (float) Math.hypot(x - xCoordinates.get(last), y - yCoordinates.get(last));
        }
        // Uses eventTimes' length, which equals the other two lists' lengths because appendPoint
        // grows all three together.
        recognitionSize = eventTimes.length;
    }

    /** A growing int array; length is the count of values added. */
    public static final class IntList {
        public int length;
        private int[] data = new int[16];

        public int get(int index) {
            // Reads the backing array directly, so callers must keep index below length.
            return data[index];
        }

        public void add(int value) {
            // Capacity doubles when full: 16, then 32, then 64.
            if (length == data.length) {
                data = java.util.Arrays.copyOf(data, length * 2);
            }
            data[length++] = value;
        }
    }
}
