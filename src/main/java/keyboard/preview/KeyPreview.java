/*
 * TextView subclass with only the programmatic constructor. KeyPreviewController sets its text,
 * color and position.
 */
package keyboard.preview;

import android.content.Context;
import android.widget.TextView;

/** The bubble over a pressed key that shows its label. */
public class KeyPreview extends TextView {
    public KeyPreview(Context context) {
        super(context);
    }
}
