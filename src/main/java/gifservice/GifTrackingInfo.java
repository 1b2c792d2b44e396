/*
 * current is the same object as GifSource.instance.session, so restarts of that session show
 * through it.
 */
package gifservice;

import gif.GifSource;

/** The search session GIF picks are reported with. */
public final class GifTrackingInfo {
    public static final GifSource.Session current = GifSource.instance.session;

    private GifTrackingInfo() {
    }
}
