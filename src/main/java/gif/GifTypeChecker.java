/*
 * Classifies a GIF bean by its runtime class and by its URL.
 */
package gif;

import com.brirevel.kb.inputview.convenient.gif.data.GifBean;
import com.brirevel.kb.inputview.convenient.gif.holler.HollerStickerBean;

/** What kind of GIF a bean is. */
public final class GifTypeChecker {
    private GifTypeChecker() {
    }

    /** A sticker of the large-sticker row. */
    public static boolean isHollerType(GifBean bean) {
        return bean instanceof HollerStickerBean;
    }

    /** An animated file (a .gif URL), not a still image. */
    public static boolean isAnimated(GifBean bean) {
        // The match ignores case and can sit anywhere in the URL: "A.GIF?x=1" and a ".gifv" path
        // both count as animated, and a null url does not.
        return bean.url != null && bean.url.toLowerCase().contains(".gif");
    }
}
