/*
 * Adds nothing to ImageRequest but fixes its type parameter to Drawable. ImageLoader's load
 * returns this type.
 */
package imagerequest;

import android.content.Context;

/**
 * A request whose result is shown as a drawable as it was decoded.
 */
public class DrawableRequest extends ImageRequest<android.graphics.drawable.Drawable> {

    public DrawableRequest(Context context, String model, Object options) {
        super(context, model, options);
    }
}
