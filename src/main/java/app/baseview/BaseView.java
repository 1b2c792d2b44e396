/*
 * Abstract FrameLayout holding a single public content slot that subclasses and callers set and
 * read.
 */
package app.baseview;

import android.content.Context;
import android.widget.FrameLayout;

/** A page view that shows one piece of content; content is null until the page has some. */
public abstract class BaseView extends FrameLayout {
    public Object content;

    public BaseView(Context context) {
        super(context);
    }
}
