/*
 * An immutable share: the uri, type and from of a ShareRequestBuilder, copied when the request is
 * built.
 */
package e7;

import android.net.Uri;

/** A share built by ShareRequestBuilder. */
public final class ShareRequest {
    public final Uri uri;
    public final String type;
    public final String from;

    public ShareRequest(ShareRequestBuilder builder) {
        this.uri = builder.uri;
        this.type = builder.type;
        this.from = builder.from;
    }
}
