/*
 * Three graphics objects allocated once. Callers reset and refill them every frame instead of
 * allocating new ones.
 */
package keyboard.preview;

import android.graphics.Path;
import android.graphics.RectF;

/** The path of the sliding-key band and the boxes of its two round ends, reused every frame. */
public final class PathHolder {
    public final Path path = new Path();
    public final RectF startArc = new RectF();
    public final RectF endArc = new RectF();
}
