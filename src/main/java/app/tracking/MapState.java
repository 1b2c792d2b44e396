/*
 * Plain mutable holder for a map and two counters. The index and count start at 0, and the map
 * starts null.
 */
package app.tracking;

import java.util.HashMap;

public final class MapState {
    public HashMap map;
    public int index = 0;
    public int count = 0;
}
