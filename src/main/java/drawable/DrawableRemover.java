/*
 * The owner of BackgroundDrawable, which release calls to take the drawable out.
 */
package drawable;

import android.graphics.drawable.Drawable;

/**
 * A view that draws extra drawables and lets one of them take itself out again.
 */
public interface DrawableRemover {
    void removeDrawable(Drawable drawable);
}
