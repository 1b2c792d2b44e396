/*
 * Derived from a DrawableRequest. Only the placeholder and priority carry over; size, fit and
 * transformation start at ImageRequest's defaults.
 */
package imagerequest;

/**
 * A request decoded as a bitmap, so it can be sized (override, fitCenter) and transformed.
 */
public class BitmapRequest<T> extends ImageRequest<T> {

    public BitmapRequest(DrawableRequest source, String model, Object options) {
        super(source.context, model, options);
        this.placeholder = source.placeholder;
        this.priority = source.priority;
    }

    /**
     * Both values go straight to Glide's override when the load starts.
     */
    public void override(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void fitCenter() {
        this.fitCenter = true;
    }
}
