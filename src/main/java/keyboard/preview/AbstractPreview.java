/*
 * Base of the previews drawn over the keyboard. Visibility depends on two inputs only: an attached
 * view and a non-empty size. Subclasses supply clear and draw.
 */
package keyboard.preview;

import android.graphics.Canvas;
import android.view.View;

/**
 * A preview drawn over the keyboard by the DrawingPreviewPlacerView it is added to. It is
 * visible once it has a view to draw on and a geometry of some size.
 */
public abstract class AbstractPreview {
    public View drawingView;
    public boolean hasValidGeometry;

    public void setDrawingView(View drawingView) {
        this.drawingView = drawingView;
    }

    public boolean isVisible() {
        // A preview with a view but a zero-height geometry stays invisible.
        return drawingView != null && hasValidGeometry;
    }

    /** The keyboard view's size, its minimum width, its padding and its x origin. */
    public void setGeometry(int previewWidth, int previewHeight, int minWidth, int[] padding, int alignX) {
        // Only the width and height are used here: minWidth, padding and alignX do not affect
        // visibility. Both must be positive, so 300 by 0 counts as invalid.
        hasValidGeometry = previewWidth > 0 && previewHeight > 0;
    }

    public abstract void clear();

    public abstract void draw(Canvas canvas);
}
