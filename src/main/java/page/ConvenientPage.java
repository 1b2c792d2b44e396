package page;

import android.content.Context;
import android.view.View;

/**
 * A page of the keyboard's sticker panel: it builds its own view and names itself by a key such
 * as "sticker｜<pack>".
 */
public abstract class ConvenientPage {
    public abstract View createView(Context context);

    /** The page's key, also reported with the picks made on it. */
    public abstract String getPageKey();
}
