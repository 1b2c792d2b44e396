/*
 * Keeps a gesture's x and y coordinates in two parallel arrays, where the same index holds the two
 * coordinates of one point.
 */
package latin;

/** The touch points of a gesture: x and y coordinates, one entry a point. */
public final class InputPointers {
    public final IntArray xCoordinates = new IntArray();
    public final IntArray yCoordinates = new IntArray();

    /** A growing int array; data holds the values added so far. */
    public static final class IntArray {
        public int[] data = new int[0];
    }
}
