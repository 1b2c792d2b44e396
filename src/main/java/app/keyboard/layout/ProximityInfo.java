/*
 * Lays a gridWidth by gridHeight grid over the keyboard and works out, once in the constructor,
 * which keys lie near each cell's centre, so a touch is tested only against its own cell's list.
 * gridNeighbors is indexed row by row as row * gridWidth + column. It stays null when the keyboard
 * or a cell has no size, so readers must handle null.
 */
package app.keyboard.layout;

import com.android.inputmethod.keyboard.Key;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import keyboard.preview.TouchPositionCorrection;

/**
 * Splits the keyboard into a grid and keeps, per cell, the keys close enough to be meant by a
 * touch in that cell, so a touch only has to be checked against a few keys.
 */
public final class ProximityInfo {
    public static final List<Key> EMPTY_KEY_LIST = Collections.emptyList();
    /** A key counts as near when its edge lies within this many most-common key widths. */
    private static final float SEARCH_DISTANCE = 1.2f;

    public final String locale;
    public final int gridWidth;
    public final int gridHeight;
    public final int gridSize;
    public final int cellWidth;
    public final int cellHeight;
    public final int keyboardMinWidth;
    public final int keyboardHeight;
    public final int mostCommonKeyWidth;
    public final int mostCommonKeyHeight;
    public final List<Key> keys;
    public final TouchPositionCorrection touchPositionCorrection;
    public final List<Key>[] gridNeighbors;

    @SuppressWarnings("unchecked")
    public ProximityInfo(String locale, int gridWidth, int gridHeight, int minWidth, int height,
                         int mostCommonKeyHeight, int mostCommonKeyWidth, List<Key> keys,
                         TouchPositionCorrection touchPositionCorrection) {
        this.locale = locale;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.gridSize = gridWidth * gridHeight;
        this.keyboardMinWidth = minWidth;
        this.keyboardHeight = height;
        // Ceiling division makes the cells cover the whole keyboard: a width of 1080 over 32
        // columns gives (1080 + 31) / 32 = 34, and 32 cells of 34 span 1088. gridWidth and
        // gridHeight must be non-zero, since they divide here.
        this.cellWidth = (minWidth + gridWidth - 1) / gridWidth;
        this.cellHeight = (height + gridHeight - 1) / gridHeight;
        this.mostCommonKeyWidth = mostCommonKeyWidth;
        this.mostCommonKeyHeight = mostCommonKeyHeight;
        this.keys = keys;
        this.touchPositionCorrection = touchPositionCorrection;
        if (minWidth == 0 || height == 0 || cellWidth == 0 || cellHeight == 0) {
            gridNeighbors = null;
            return;
        }
        gridNeighbors = new List[gridSize];
        // Distances are compared as squares to avoid a square root: a most common key width of 100
        // gives a threshold of 120 and a squared threshold of 14400.
        int threshold = (int) (mostCommonKeyWidth * SEARCH_DISTANCE);
        int squaredThreshold = threshold * threshold;
        for (int row = 0; row < gridHeight; row++) {
            for (int column = 0; column < gridWidth; column++) {
                // The cell's centre in keyboard pixels: column 2 with cells 34 wide gives 2 * 34 +
                // 17 = 85.
                int centerX = column * cellWidth + cellWidth / 2;
                int centerY = row * cellHeight + cellHeight / 2;
                ArrayList<Key> near = new ArrayList<>();
                for (Key key : keys) {
                    // Keys with code -15 are never listed as neighbours.
                    if (key.getCode() != -15 && key.squaredDistanceToEdge(centerX, centerY) < squaredThreshold) {
                        near.add(key);
                    }
                }
                // Empty cells share the one empty list, and the other lists are wrapped read-only,
                // so callers cannot change the grid.
                gridNeighbors[row * gridWidth + column] = near.isEmpty() ? EMPTY_KEY_LIST : Collections.unmodifiableList(near);
            }
        }
    }
}
