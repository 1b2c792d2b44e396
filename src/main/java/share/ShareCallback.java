/*
 * A single-method callback that receives the context, target package and listener needed to share
 * another way.
 */
package share;

import android.content.Context;

/** Hears that a theme share could not upload its image, so the caller shares another way. */
public interface ShareCallback {
    void onShareResult(Context context, String packageName, ShareListener listener);
}
